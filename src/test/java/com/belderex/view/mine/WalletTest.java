/*
 * Robolectric tests of the wallet screens: balance and entries, recharge validation and order
 * creation, account listing and deletion, setting and changing the cash password, adding a card
 * with the bank wheel, the withdraw form, and the bill list. Each test seeds the fake Backend
 * (accounts, balance, cash password) before loginSeedUser and then drives the screens by clicks,
 * touch events and typed text. Amounts are held on the server in hundredths and shown in yuan, so
 * 20000 reads as 200.00 and 50 as 0.50元.
 */
package com.belderex.view.mine;

import android.app.Dialog;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.my.BillActivity;
import com.belderex.view.activity.my.IncomeActivity;
import com.belderex.view.activity.my.ModifyPassActivity;
import com.belderex.view.activity.my.WalletActivity;
import com.belderex.view.activity.my.WalletAddBankCardActivity;
import com.belderex.view.activity.my.WalletGetCashActivity;
import com.belderex.view.activity.my.WalletSettingActivity;
import com.belderex.view.adapter.WaletSettingBankAdapter;
import com.belderex.view.adapter.WalletAdapter;
import com.belderex.view.app.APP;
import com.belderex.view.model.WalletBankItem;
import com.belderex.view.model.WalletInOutItem;
import com.bigkoo.pickerview.lib.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.State;

import static android.os.Looper.getMainLooper;
import static com.belderex.view.mine.MineTest.open;
import static com.belderex.view.mine.MineTest.openMine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {

    /**
     * Adds a card owned by user "1" with the seed phone number; bank_id "2" is listed as 中国建设银行,
     * and each call reuses account_id "900".
     */
    private static void addAccount(String number) {
        State.Account a = new State.Account();
        a.account_id = "900";
        a.user_id = "1";
        a.name = "张三";
        a.tel = SEED_PHONE;
        a.account_number = number;
        a.bank_id = "2";
        Backend.state().accounts.add(a);
    }

    @Test
    public void walletShowsBalanceInYuanAndEntriesAndWithdrawIsNotOpen() throws Exception {
        MainActivity main = openMine();
        final WalletActivity wallet = open(main, R.id.linearWalletForMy, WalletActivity.class);
        final ListView list = (ListView) wallet.findViewById(R.id.wallet_listview);
        // The balance shows only after the load finishes; the seed balance of 20000 hundredths is
        // shown as 200.00.
        waitUntil(() -> list.getAdapter() != null && "200.00".equals(
                ((TextView) wallet.findViewById(R.id.wallet_money)).getText().toString()));
        assertEquals(3, list.getAdapter().getCount());
        // Each row gives type, time, signed amount with one decimal, and status; the three entries
        // sum to the balance: 305.0 − 100.0 − 5.0 = 200.0.
        assertEquals("咨询\n2024-10-21 20:30:00\n-5.0\n交易成功\n", texts(list.getAdapter().getView(0, null, list)));
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("订阅\n2024-10-01 12:05:00\n-100.0"));
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("充值\n2024-10-01 12:00:00\n+305.0"));

        // Both the withdraw button and the cash-detail button only show the "not open" toast and
        // start nothing; resetting first stops an older toast from passing the check.
        for (int id : new int[]{R.id.wallet_out_money, R.id.wallet_btn_cash_detail}) {
            ShadowToast.reset();
            click(wallet.findViewById(id));
            assertEquals("尚未开通", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(wallet).getNextStartedActivity());
        // The recharge button and the action bar's right text both open IncomeActivity.
        open(wallet, R.id.wallet_in_money, IncomeActivity.class);
        open(wallet, R.id.actionber_tv_Right, IncomeActivity.class);

        // The same list handed over again after it grew keeps its rows.
        WalletAdapter adapter = new WalletAdapter(wallet);
        List<WalletInOutItem> items = new ArrayList<>();
        adapter.setList(items);
        items.add(new WalletInOutItem());
        adapter.setList(items);
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void rechargeChecksAmountAndPayWayMakesTheOrderAndStaysUnpaid() throws Exception {
        MainActivity main = openMine();
        WalletActivity wallet = open(main, R.id.linearWalletForMy, WalletActivity.class);
        IncomeActivity income = open(wallet, R.id.wallet_in_money, IncomeActivity.class);
        EditText amount = (EditText) income.findViewById(R.id.income_edit);
        CheckBox wx = (CheckBox) income.findViewById(R.id.income_wx_box);
        CheckBox ali = (CheckBox) income.findViewById(R.id.income_alipay_box);
        View pay = income.findViewById(R.id.income_pay);

        // Checks run in order: an empty amount, then the 99999 limit (which also clamps the text
        // to 99999), then the pay way; a third decimal is cut while typing, so 12.345 becomes
        // 12.34.
        click(pay);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100000");
        click(pay);
        assertEquals("最高充值金额为99999。", ShadowToast.getTextOfLatestToast());
        assertEquals("99999", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        click(pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // After the 50 preset and then "other", the field reads 5000, and the chosen option is the
        // one that is disabled.
        View preset = income.findViewById(R.id.income_50_tv), other = income.findViewById(R.id.income_other_tv);
        click(preset);
        click(other);
        assertEquals("5000", amount.getText().toString());
        assertTrue(preset.isEnabled());
        assertFalse(other.isEnabled());
        // The two pay boxes exclude each other, so checking wx clears ali.
        click(ali);
        click(wx);
        assertFalse(ali.isChecked());
        click(pay);
        waitToast("取消支付");
        State.Charge charge = Backend.state().charges.get(0);
        // The order for 5000 yuan reaches the server as 500000 hundredths on channel wx; it stays
        // unpaid, the balance stays 20000, and the screen stays open.
        assertEquals(500000, charge.amount);
        assertEquals("wx", charge.channel);
        assertFalse(charge.paid);
        assertEquals(20000, seed().balance);
        assertFalse(income.isFinishing());

        // "0" becomes "0." and passes the screen's checks; the server refuses it.
        amount.setText("");
        // Clearing the field first makes the filter treat "0" as new input and turn it into "0.";
        // the server then refuses it, so no second charge is stored.
        amount.setText("0");
        assertEquals("0.", amount.getText().toString());
        click(pay);
        waitToast("请输入金额");
        assertEquals(1, Backend.state().charges.size());
    }

    @Test
    public void walletSettingsListAndDeleteAccountsAndChangeTheCashPassword() throws Exception {
        addAccount("6222020000001234");
        // The account is added before login so the settings screen's first load already returns
        // it.
        loginSeedUser();
        final WalletSettingActivity settings = Robolectric.buildActivity(WalletSettingActivity.class).setup().get();
        final ListView list = (ListView) settings.findViewById(R.id.wallet_setting_listview);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("中国建设银行\n6222020000001234\n", texts(list.getChildAt(0)));
        // Tapping an account opens a delete confirm; the right button deletes it on the server and
        // empties the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认删除该张银行？"));
        click(confirm.findViewById(R.id.dialog_center_right));
        waitUntil(() -> list.getChildCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.state().accounts.isEmpty());

        ModifyPassActivity change = open(settings, R.id.wallet_setting_change_password, ModifyPassActivity.class);
        // A seed user with a cash password gets the "change" title; compare the "set" title when
        // the password is empty.
        assertEquals("修改提现密码", change.getIntent().getStringExtra("title"));
        EditText old = (EditText) change.findViewById(R.id.etNowPassForModifyPass);
        EditText one = (EditText) change.findViewById(R.id.etNewPassForModifyPass);
        EditText two = (EditText) change.findViewById(R.id.etTwoPassForModifyPass);
        View commit = change.findViewById(R.id.bntCommitForModifyPass);
        // Local checks come first (old password missing, then the two new entries differ); the
        // wrong old password "111111" is rejected by the server, and "654321" succeeds, closes the
        // screen and stores the new one.
        click(commit);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        old.setText("111111");
        one.setText("123123");
        two.setText("123124");
        click(commit);
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
        two.setText("123123");
        click(commit);
        waitToast("原提现密码错误");
        old.setText("654321");
        click(commit);
        waitToast("修改成功");
        assertTrue(change.isFinishing());
        assertEquals("123123", seed().cash_passwd);
    }

    @Test
    public void cashPasswordIsSetWhenThereIsNone() throws Exception {
        // The password is cleared before login so the logged-in user has none.
        seed().cash_passwd = "";
        loginSeedUser();
        WalletSettingActivity settings = Robolectric.buildActivity(WalletSettingActivity.class).setup().get();
        ModifyPassActivity set = open(settings, R.id.wallet_setting_change_password, ModifyPassActivity.class);
        assertEquals("设置提现密码", set.getIntent().getStringExtra("title"));
        // With no password to replace, the old-password field is hidden and the mismatch message
        // differs from the change flow.
        assertEquals(View.GONE, set.findViewById(R.id.etNowPassForModifyPass).getVisibility());
        EditText one = (EditText) set.findViewById(R.id.etNewPassForModifyPass);
        EditText two = (EditText) set.findViewById(R.id.etTwoPassForModifyPass);
        View commit = set.findViewById(R.id.bntCommitForModifyPass);
        one.setText("246810");
        click(commit);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        two.setText("246810");
        click(commit);
        waitToast("设置成功");
        // Success also marks the local user as able to withdraw.
        assertTrue(APP.getInstance().getUserInfo().isWithdrawal());
        assertEquals("246810", seed().cash_passwd);
    }

    @Test
    public void addBankCardPicksTheBankOnTheWheelChecksSilentlyAndSends() throws Exception {
        loginSeedUser();
        WalletSettingActivity settings = Robolectric.buildActivity(WalletSettingActivity.class).setup().get();
        WalletAddBankCardActivity add = open(settings, R.id.wallet_add_bankcard, WalletAddBankCardActivity.class);
        TextView bank = (TextView) add.findViewById(R.id.wallet_add_bankName);

        // Confirming the wheel without moving it picks its first bank, 招商; the idle lets the
        // picker dialog appear first.
        click(add.findViewById(R.id.wallet_add_bank_select_bank));
        shadowOf(getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wallet_select_bank_confirm));
        assertEquals("招商", bank.getText().toString());

        click(add.findViewById(R.id.wallet_add_bank_select_bank));
        shadowOf(getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView wheel = (WheelView) picker.findViewById(R.id.wheelview);
        // One wheel item is taken as 2 × 24 sp in pixels; at a scale of 1 that is 48 px, so the
        // drag below spans two items (96 px).
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, add.getResources().getDisplayMetrics());
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 400 - 2 * item, 0));
        // The finger rests before it lifts, so the wheel is not flung.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, 50, 400 - 2 * item, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 50, 400 - 2 * item, 0));
        // The 1 s idle lets the wheel settle on an item before confirming; the two-item drag
        // selects 网商.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(picker.findViewById(R.id.wallet_select_bank_confirm));
        assertEquals("网商", bank.getText().toString());

        View submit = add.findViewById(R.id.actionber_tv_Right);
        EditText card = (EditText) add.findViewById(R.id.wallet_add_bank_cardNumb);
        EditText phone = (EditText) add.findViewById(R.id.wallet_add_bank_phoneNumb);
        EditText name = (EditText) add.findViewById(R.id.wallet_add_bank_uerName);
        // With the toasts reset, a short phone number and then a blank name must both be refused
        // with no toast at all.
        ShadowToast.reset();
        card.setText("6222");
        phone.setText("1380013800");
        name.setText("张三");
        click(submit);
        phone.setText(SEED_PHONE);
        name.setText(" ");
        click(submit);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once name and phone pass, the 4-digit card goes to the server, which rejects it; a full
        // 16-digit number is accepted.
        name.setText("张三");
        click(submit);
        waitToast("请输入正确的银行卡号");
        card.setText("6222020000005678");
        click(submit);
        waitToast("添加成功");
        State.Account a = Backend.state().accounts.get(0);
        // The stored account has bank_id "1" for the bank picked on the wheel, and the add screen
        // stays open.
        assertEquals("6222020000005678 张三 " + SEED_PHONE + " 1",
                a.account_number + " " + a.name + " " + a.tel + " " + a.bank_id);
        assertFalse(add.isFinishing());
    }

    @Test
    public void withdrawShowsBalanceAndAccountsChecksAndDoesNothingMore() throws Exception {
        addAccount("6222020000001234");
        // A balance of 50 hundredths must read 可用余额：0.50元.
        seed().balance = 50;
        loginSeedUser();
        final WalletGetCashActivity cash = Robolectric.buildActivity(WalletGetCashActivity.class).setup().get();
        final ListView list = (ListView) cash.findViewById(R.id.wallet_get_cash_listView);
        final TextView balance = (TextView) cash.findViewById(R.id.wallet_get_cash_tv_lessCash);
        waitUntil(() -> list.getChildCount() == 1 && "可用余额：0.50元".equals(balance.getText().toString()));
        assertTrue(texts(list.getChildAt(0)).contains("6222020000001234"));

        EditText amount = (EditText) cash.findViewById(R.id.wallet_get_cash_edit_cash);
        // The amount field cuts to two decimals, as on the recharge screen.
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        View submit = cash.findViewById(R.id.actionber_tv_Right);
        ((EditText) cash.findViewById(R.id.wallet_get_cash_edit_name)).setText("张三");
        // A name alone is refused as incomplete; once the phone is filled, submitting opens the
        // password dialog.
        click(submit);
        assertEquals("提取信息不全", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.wallet_get_cash_edit_phone)).setText(SEED_PHONE);
        click(submit);
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password.isShowing());
        ((EditText) password.findViewById(R.id.wallet_payWordEditText)).setText("654321");
        // Confirming with the seed's password leaves the dialog open and the balance at 50.
        click(password.findViewById(R.id.wallet_cashword_confirm_btn));
        shadowOf(getMainLooper()).idle();
        assertTrue(password.isShowing());
        assertEquals(50, seed().balance);
        click(password.findViewById(R.id.wallet_cashword_cancel_btn));
        assertFalse(password.isShowing());

        open(cash, R.id.wallet_add_bankcard, WalletAddBankCardActivity.class);
    }

    /**
     * Both cards share one adapter list, and each row's checkbox must act on its own item even
     * when views are built fresh with getView.
     */
    @Test
    public void withdrawCardThatCameCheckedUnchecksInItsOwnRow() throws Exception {
        addAccount("6222020000001234");
        addAccount("6222020000005678");
        loginSeedUser();
        WalletGetCashActivity cash = Robolectric.buildActivity(WalletGetCashActivity.class).setup().get();
        final ListView list = (ListView) cash.findViewById(R.id.wallet_get_cash_listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        WaletSettingBankAdapter adapter = (WaletSettingBankAdapter) list.getAdapter();
        List<WalletBankItem> cards = adapter.getList();
        // The item is selected through the model, not a click, so the checkbox built for row 1
        // starts checked; clicking it must clear it.
        cards.get(1).setSelect(true);
        click(adapter.getView(1, null, list).findViewById(R.id.bank_checkbox));
        assertFalse(cards.get(1).isSelect());

        cards.get(1).setSelect(true);
        // With row 1 preselected, clicking row 0 and then row 1 leaves only row 0 selected and the
        // order of the cards unchanged.
        click(adapter.getView(0, null, list).findViewById(R.id.bank_checkbox));
        click(adapter.getView(1, null, list).findViewById(R.id.bank_checkbox));
        assertEquals("6222020000001234 6222020000005678",
                cards.get(0).getAccount_number() + " " + cards.get(1).getAccount_number());
        assertTrue(cards.get(0).isSelect());
        assertFalse(cards.get(1).isSelect());
    }

    @Test
    public void billListsSpendingWithTypeAndDate() throws Exception {
        loginSeedUser();
        BillActivity bill = Robolectric.buildActivity(BillActivity.class).setup().get();
        final ListView list = (ListView) bill.findViewById(R.id.lvForBill);
        // The bill lists only the two spending entries; the second shows the subscription as
        // -100.00 with its type and date labels, and the empty view stays hidden.
        waitUntil(() -> list.getChildCount() == 2);
        String shown = texts(list.getChildAt(1));
        assertTrue(shown, shown.contains("交易成功") && shown.contains("时间: 2024-10-01 12:05:00")
                && shown.contains("-100.00") && shown.contains("类型：订阅"));
        assertEquals(View.GONE, bill.findViewById(R.id.linearEmptyForBillItem).getVisibility());
    }
}
