/*
 * Shows the user's saved bank accounts and lets them delete one or open the password and add-card
 * screens. initUI makes a tap on a row ask for confirmation, then loads the list. A confirmed
 * delete calls the service with that row's account id and reloads the list on success. bankItems
 * holds the last loaded list, and deletion looks up the tapped row in it.
 */
package com.belderex.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.adapter.WaletSettingBankAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.WalletBankItem;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;

import java.util.List;

public class WalletSettingActivity extends BaseActivity {

    @Bind(R.id.wallet_setting_listview) ListView mListView;
    private List<WalletBankItem> bankItems;
    private WaletSettingBankAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_setting);
        setActionBarTitle(getString(R.string.wallet_setting_title));
        setActionBarLeftImg(R.mipmap.back_ic);
        initUI();
    }

    public void initUI(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes bankItems, so the adapter must show the rows in the
                // order they were loaded.
                confirmDelete(position);
            }
        });
        loadAccountList();
    }

    private void confirmDelete(final int position){
        // The cancel callback only returns true; only the right button starts the delete.
        DialogUtil.creatCenterDialog(this).setTitle("确认删除该张银行？").setRightBtnText("确认").setLeftText("取消").show(new ICenterDialogBack() {
            @Override public boolean leftClock() {
                return true;
            }
            @Override public boolean rightBack() {
                deleteAccount(position);
                return true;
            }
        });
    }

    private void deleteAccount(int position){
        // Looks up the account id in the most recently loaded list at the moment of confirming.
        IWallet.deleteAccout(this, bankItems.get(position).getAccount_id(), new IStringBack() {
            @Override public void success(String body) {
                showToast("删除成功");
                // Reloading after success refreshes the rows and replaces bankItems, keeping
                // positions in step with what is shown.
                loadAccountList();
            }

            @Override public void error(String err) {
                showToast(err);
            }
        });
    }

    private void loadAccountList(){
        IWallet.getAccountList(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
            @Override public void success(String body) {
                bankItems = GsonUtil.getListByJson(body, WalletBankItem.class);
                showBankList(bankItems);
            }

            // A failed load shows a toast, as on the withdrawal screen.
            @Override public void error(String err) {
                showToast(err);
            }
        });
    }

    private void showBankList(List<WalletBankItem> accountList){
        if(bankAdapter == null){
            // Uses show mode here, where the withdrawal screen uses select mode; the
            // create-once-then-refresh logic is otherwise the same.
            bankAdapter = new WaletSettingBankAdapter(this, WaletSettingBankAdapter.BANK_SHOW);
            bankAdapter.setList(accountList);
            mListView.setAdapter(bankAdapter);
        } else {
            bankAdapter.setList(accountList);
            bankAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.wallet_setting_change_password, R.id.wallet_add_bankcard})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.wallet_setting_change_password:
                // The title depends on the user's withdrawal flag: one string when isWithdrawal()
                // is true and the other when it is false. It reaches the password screen under the
                // "title" extra.
                String changeTitle = APP.getInstance().getUserInfo().isWithdrawal() ? getString(R.string.wallet_change_word_change) : getString(R.string.wallet_change_word_setting);
                Intent changeIntent = new Intent(this, ModifyPassActivity.class);
                changeIntent.putExtra("title",changeTitle);
                startActivity(changeIntent);
                break;
            case R.id.wallet_add_bankcard:
                startActivity(new Intent(this, WalletAddBankCardActivity.class));
                break;
        }
    }
}
