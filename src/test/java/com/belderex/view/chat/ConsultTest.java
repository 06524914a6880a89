/*
 * Robolectric tests that drive the consultation screens against the in-process Backend state: the
 * Consult tab's two lists, deleting an order, the one-off and timed order screens, paying,
 * cancelling, complaining, and the customer service chat. The helpers build a chain in which each
 * screen is created from the Intent the screen before it started: main screen, then order screen,
 * then pay screen. Results between screens are passed back by hand with receiveResult. Orders are
 * put straight into Backend.state() under the Backend class lock, and the assertions read those
 * same objects to see what the screens sent. Every test first logs in the seed user.
 */
package com.belderex.view.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatActivity;
import com.belderex.view.activity.chat.ChatComplaintActivity;
import com.belderex.view.activity.chat.ChatOrderOneActivity;
import com.belderex.view.activity.chat.ChatOrderTimeActivity;
import com.belderex.view.activity.column.ColumnPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import backend.State;

import static android.os.Looper.getMainLooper;
import static com.belderex.view.chat.AuthorTest.confirm;
import static com.belderex.view.chat.AuthorTest.consultList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultTest extends AppTestBase {

    /** An order of the seed user with author 1, as the server would hold it after the author's steps. */
    static State.Chat order(int type, int status, long money) {
        // Locks on Backend.class, as the balance change in the pay test does, so the size read for
        // the id and the add happen as one step. The id is "7" followed by the current count, so
        // with one chat already held the new one is "71".
        synchronized (Backend.class) {
            State.Chat c = new State.Chat();
            c.chat_id = "7" + Backend.state().chats.size();
            c.user_id = "1";
            c.author_id = "1";
            // Type 1 appears on the one-off tab and type 2 on the timed tab, as consultTab's flag
            // chooses. Status is stored as given, and the tests read it back after a screen acts:
            // 3 after a payment and 0 after a cancel.
            c.type = type;
            c.status = status;
            c.money = money;
            c.question = "下周行情怎么看？";
            c.create_date = "2024-11-01 10:00:00";
            // The start and end times are epoch milliseconds one hour apart, 3,600,000 ms.
            c.start_date = 1735700000000L;
            c.end_date = 1735703600000L;
            Backend.state().chats.add(c);
            return c;
        }
    }

    /** The main screen on its Consult tab, with the tab of the kind chosen. */
    static Activity consultTab(boolean timed, int rows) throws Exception {
        // setup() takes the activity to resumed. The looper is idled after the tab click so the
        // fragment switch has run before any of its views are looked up.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mtab_consult).performClick();
        shadowOf(getMainLooper()).idle();
        // Without the flag the list stays on the tab that shows type 1 orders.
        if (timed)
            main.findViewById(R.id.linearTimeChatForConsult).performClick();
        consultList(main, rows);
        return main;
    }

    /**
     * getChildAt counts only the children laid out on screen, so i is a visible index, not an
     * adapter position.
     */
    static View row(Activity main, int i) {
        return ((ListView) main.findViewById(R.id.lvForConsult)).getChildAt(i)
                .findViewById(R.id.linearWholeForConsultListItem);
    }

    /** Taps the first row of the list shown and builds the order screen it starts. */
    static Activity openOrder(Activity main, Class<? extends Activity> screen) throws Exception {
        // getNextStartedActivity removes the Intent it returns. The order screen is built from
        // that Intent, so it gets the row's extras.
        row(main, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        final Activity order = Robolectric.buildActivity(screen, next).setup().get();
        // The two order screens keep their question-and-answer list under different ids. A
        // non-null adapter is the sign that the order's data has loaded.
        final ListView qa = (ListView) order.findViewById(
                screen == ChatOrderOneActivity.class ? R.id.lvForChatOneOrder : R.id.lvForChatTimeOrder);
        waitUntil(() -> qa.getAdapter() != null);
        return order;
    }

    /** Builds the pay screen that the order screen started and waits for the balance. */
    static Activity payScreen(Activity order) throws Exception {
        // Needs a start that has not been read yet. A caller that only peeked, as the pay tests
        // do, still leaves the Intent here.
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(ColumnPayActivity.class.getName(), next.getComponent().getClassName());
        final Activity pay = Robolectric.buildActivity(ColumnPayActivity.class, next).setup().get();
        // Either state shows that the balance has arrived: the pay button turns on when the
        // balance covers the price, and the low-balance notice shows when it does not.
        waitUntil(() -> pay.findViewById(R.id.column_pay_btn).isEnabled()
                || pay.findViewById(R.id.column_pay_less_balance).isShown());
        return pay;
    }

    /** Pays with a cash password in the pay screen's dialog. */
    static Activity pay(Activity pay, String password) {
        // Pay opens a password dialog, which getLatestDialog finds. Nothing here waits for the
        // reply, so callers wait on a toast or on the screen finishing.
        pay.findViewById(R.id.column_pay_btn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.wallet_payWordEditText)).setText(password);
        d.findViewById(R.id.wallet_cashword_confirm_btn).performClick();
        return pay;
    }

    /**
     * The ended timed order (status 5) is the only row on the timed tab. A long press returns
     * true, the confirm dialog deletes it, the empty view appears and the state object is flagged.
     * The seed user's own ongoing one-off chat with its author is still listed on the other tab.
     */
    @Test
    public void consultTabListsBothKindsAndLongPressDeletes() throws Exception {
        loginSeedUser();
        State.Chat ended = order(2, 5, 3000);
        Activity main = consultTab(true, 1);
        assertTrue(texts(main.findViewById(R.id.lvForConsult)).contains("已结束"));
        assertTrue(row(main, 0).performLongClick());
        confirm("确定删除该咨询？");
        View empty = main.findViewById(R.id.linearEmptyForFragmentConsult);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(ended.deleted);
        assertFalse(texts(main.findViewById(R.id.lvForConsult)).contains("已结束"));

        main.findViewById(R.id.linearOneChatForConsult).performClick();
        ListView list = consultList(main, 1);
        waitUntil(() -> empty.getVisibility() == View.GONE);
        assertTrue(texts(list).contains("李明远"));
        assertTrue(texts(list).contains("进行中"));
    }

    @Test
    public void unfinishedOrderIsNotDeletedAndStatusLabelsByKind() throws Exception {
        loginSeedUser();
        // The one-off tab shows three rows: the seed chat plus these two. Each shows one of the
        // three status labels checked below.
        order(1, 3, 800);
        State.Chat open = order(1, 1, 0);
        Activity main = consultTab(false, 3);
        String shown = texts(main.findViewById(R.id.lvForConsult));
        assertTrue(shown, shown.contains("待确认") && shown.contains("待回复") && shown.contains("进行中"));
        row(main, 0).performLongClick();
        confirm("确定删除该咨询？");
        // The server refuses because the order is open. Neither the open order's flag nor the row
        // count changes.
        waitUntil(() -> "订单未完成，不能删除".equals(toast()));
        assertFalse(open.deleted);
        assertEquals(3, ((ListView) main.findViewById(R.id.lvForConsult)).getAdapter().getCount());

        // The timed order added with the same status 3 reads "等待聊天" on the timed tab. The one-off
        // list still counts 3, since it holds type 1 only.
        order(2, 3, 800);
        main.findViewById(R.id.linearTimeChatForConsult).performClick();
        consultList(main, 1);
        assertTrue(texts(main.findViewById(R.id.lvForConsult)).contains("等待聊天"));
        main.findViewById(R.id.linearOneChatForConsult).performClick();
        assertEquals(3, ((ListView) main.findViewById(R.id.lvForConsult)).getAdapter().getCount());
    }

    /**
     * Money is held in cents. priceChat's 1250 shows as ￥12.50 in the list and as 12.5 on the pay
     * button, and it is sent as the string "1250" in the needPay extra. The seed balance of 20000
     * drops to 18750.
     */
    @Test
    public void oneOffOrderShowsQuestionAndPaysThenReloadsPaid() throws Exception {
        loginSeedUser();
        State.Chat c = order(1, 1, 0);
        Backend.priceChat(c.chat_id, 1250);
        Activity main = consultTab(false, 2);
        Activity order = openOrder(main, ChatOrderOneActivity.class);
        String shown = texts(order.findViewById(R.id.lvForChatOneOrder));
        assertTrue(shown, shown.contains("下周行情怎么看？") && shown.contains("￥12.50"));
        assertEquals("去支付￥12.5元", text(order, R.id.bntRightForChatOne));
        assertEquals(View.VISIBLE, order.findViewById(R.id.bntLeftForChatOne).getVisibility());

        order.findViewById(R.id.bntRightForChatOne).performClick();
        // peek leaves the Intent in place so payScreen can still take it. The same Intent is
        // reused below as the request that the result answers.
        Intent payIntent = shadowOf(order).peekNextStartedActivity();
        assertEquals("1250", payIntent.getStringExtra("needPay"));
        final Activity pay = pay(payScreen(order), "654321");
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals(3, c.status);
        assertEquals(20000 - 1250, Backend.state().users.get(0).balance);

        // Hands the pay screen's result code to the order screen, which then hides its bottom bar
        // of buttons.
        shadowOf(order).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        waitUntil(() -> order.findViewById(R.id.linearBottomForChatOne).getVisibility() == View.GONE);

        Backend.answerChat(c.chat_id, "<p>先观望</p>");
        // Leaving the order screen sets result 10000. Passing it to the main screen makes the list
        // reload, and after the answer no label containing "待" is left.
        order.findViewById(R.id.base_title_left).performClick();
        assertEquals(10000, shadowOf(order).getResultCode());
        shadowOf(main).receiveResult(order.getIntent(), 10000, null);
        waitUntil(() -> !texts(main.findViewById(R.id.lvForConsult)).contains("待"));
    }

    @Test
    public void cancelSubmittedAndPricedOrders() throws Exception {
        loginSeedUser();
        State.Chat submitted = order(1, 1, 0);
        Activity main = consultTab(false, 2);
        Activity order = openOrder(main, ChatOrderOneActivity.class);
        // An unpriced submitted order (status 1, money 0) offers only cancel. Cancelling disables
        // the button, relabels it, and sets status 0.
        assertEquals(View.GONE, order.findViewById(R.id.bntRightForChatOne).getVisibility());
        order.findViewById(R.id.bntLeftForChatOne).performClick();
        confirm("确定取消该订单？");
        Button left = (Button) order.findViewById(R.id.bntLeftForChatOne);
        waitUntil(() -> !left.isEnabled());
        assertEquals("交易取消", left.getText().toString());
        assertEquals(0, submitted.status);

        State.Chat priced = order(2, 1, 0);
        Backend.priceChat(priced.chat_id, 3000);
        Activity timed = openOrder(consultTab(true, 1), ChatOrderTimeActivity.class);
        // The timed screen shows 3000 cents as "去支付￥30.0" without the one-off screen's trailing 元.
        // Cancelling hides the pay button and also sets status 0.
        assertEquals("去支付￥30.0", text(timed, R.id.bntRightForChatTime));
        assertEquals(View.VISIBLE, timed.findViewById(R.id.tvCentreForChatTime).getVisibility());
        timed.findViewById(R.id.bntLeftForChatTime).performClick();
        confirm("确定取消该订单？");
        waitUntil(() -> "交易取消".equals(text(timed, R.id.bntLeftForChatTime)));
        assertEquals(View.GONE, timed.findViewById(R.id.bntRightForChatTime).getVisibility());
        assertEquals(0, priced.status);
    }

    @Test
    public void timedOrderPaysWaitsThenEntersChatWithAuthor() throws Exception {
        loginSeedUser();
        State.Chat c = order(2, 1, 0);
        Backend.priceChat(c.chat_id, 3000);
        Activity main = consultTab(true, 1);
        final Activity order = openOrder(main, ChatOrderTimeActivity.class);
        assertTrue(texts(order.findViewById(R.id.lvForChatTimeOrder)).contains("下周行情怎么看？"));
        order.findViewById(R.id.bntRightForChatTime).performClick();
        Intent payIntent = shadowOf(order).peekNextStartedActivity();
        final Activity pay = pay(payScreen(order), "654321");
        waitUntil(pay::isFinishing);
        shadowOf(order).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        // After the result is passed back, the button waits for the author, and the order's status
        // is 3.
        waitUntil(() -> "等待聊天".equals(text(order, R.id.bntRightForChatTime)));
        assertEquals(3, c.status);

        // Once the chat is opened, the same row reopened from the main screen offers "去聊天". The
        // ChatActivity start comes after a reply, hence the peek loop, and it carries the author's
        // chat id as userId.
        Backend.openChat(c.chat_id);
        Activity again = openOrder(main, ChatOrderTimeActivity.class);
        assertEquals("去聊天", text(again, R.id.bntRightForChatTime));
        again.findViewById(R.id.bntRightForChatTime).performClick();
        waitUntil(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent chat = shadowOf(again).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("13900000001", chat.getStringExtra("userId"));
        Activity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains("13900000001"));
    }

    @Test
    public void payRefusesWrongPasswordAndShortBalanceWithServerMessage() throws Exception {
        loginSeedUser();
        State.Chat c = order(1, 1, 0);
        Backend.priceChat(c.chat_id, 1250);
        Activity order = openOrder(consultTab(false, 2), ChatOrderOneActivity.class);
        order.findViewById(R.id.bntRightForChatOne).performClick();
        // A wrong password is refused with a toast, and the pay screen stays open.
        Activity pay = pay(payScreen(order), "111111");
        waitUntil(() -> "支付密码错误".equals(toast()));
        assertFalse(pay.isFinishing());

        // Same lock as in order(). A balance of 1000 is below the 1250 price, so a correct
        // password is now refused for lack of money. The status stays at 2, not the paid 3, and
        // the balance stays at 1000.
        synchronized (Backend.class) {
            Backend.state().users.get(0).balance = 1000;
        }
        pay(pay, "654321");
        waitUntil(() -> "余额不足，请先充值".equals(toast()));
        assertFalse(pay.isFinishing());
        assertEquals(2, c.status);
        assertEquals(1000, Backend.state().users.get(0).balance);

        // A fresh pay screen loads the lower balance: the notice shows and pay is off, the state
        // payScreen accepts without a password.
        order.findViewById(R.id.bntRightForChatOne).performClick();
        Activity again = payScreen(order);
        assertTrue(again.findViewById(R.id.column_pay_less_balance).isShown());
        assertFalse(again.findViewById(R.id.column_pay_btn).isEnabled());
    }

    @Test
    public void complainAboutChatChecksPhoneAndContent() throws Exception {
        loginSeedUser();
        // Only the seed chat is listed. It has been answered, so the bottom bar is hidden and the
        // title bar's right action opens the complaint screen.
        Activity order = openOrder(consultTab(false, 1), ChatOrderOneActivity.class);
        assertTrue(texts(order.findViewById(R.id.lvForChatOneOrder)).contains("回答"));
        assertEquals(View.GONE, order.findViewById(R.id.linearBottomForChatOne).getVisibility());
        order.findViewById(R.id.actionber_tv_Right).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        assertEquals(ChatComplaintActivity.class.getName(), next.getComponent().getClassName());
        final Activity complain = Robolectric.buildActivity(ChatComplaintActivity.class, next).setup().get();
        assertEquals("李明远", text(complain, R.id.complaint_chat_name_tv));
        EditText phone = (EditText) complain.findViewById(R.id.complaint_phone_tv);
        EditText content = (EditText) complain.findViewById(R.id.complaint_info_edit);
        // A 10-digit number fails the phone check before content is looked at. With 11 digits,
        // empty content fails next. Nothing is stored until both pass.
        phone.setText("1380013800");
        content.setText("回复太慢");
        click(complain, R.id.complaint_commit_btn);
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13800138000");
        content.setText("");
        click(complain, R.id.complaint_commit_btn);
        assertEquals("请输入投诉信息", toast());
        assertTrue(Backend.state().complaints.isEmpty());

        content.setText("回复太慢");
        click(complain, R.id.complaint_commit_btn);
        waitUntil(complain::isFinishing);
        assertEquals("投诉成功", toast());
        State.Complaint c = Backend.state().complaints.get(0);
        // A chat complaint is saved with type "2"; column complaints use "1".
        assertEquals("2", c.type);
        assertEquals("1", c.author_id);
        assertEquals("回复太慢", c.content);
    }

    @Test
    public void customerServiceFromMineTabOpensServiceChat() throws Exception {
        loginSeedUser();
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_mtab_mine).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.linearComplaintForMy).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Backend.state().service_chat_id, chat.getStringExtra("userId"));
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        assertTrue(texts(screen.get().getWindow().getDecorView()).contains("kefu001"));
        // After recreation the chat screen holds exactly one fragment, so rebuilding it does not
        // add a second one.
        assertEquals(1, screen.recreate().get().getSupportFragmentManager().getFragments().size());
    }
}
