/*
 * Shows the current user's bills. onCreate sets up the screen, finds the list view, then calls
 * IMy.getMyIncomeCost with the user's id, the arguments 1 and 100, and the token. The JSON reply
 * is parsed with Gson into BillItem objects, and either the list or the empty layout is shown.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.belderex.view.R;
import com.belderex.view.adapter.BillAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.BillItem;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends BaseActivity {

    /**
     * Found with findViewById in initViews rather than bound, so initViews must run before any
     * reply reaches the callback.
     */
    private ListView listView;
    @Bind(R.id.linearEmptyForBillItem)
    LinearLayout linearEmpty;
    private BillAdapter adapter;


    /**
     * Replaced by the parsed list on each successful reply.
     */
    private List<BillItem> bills = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.title_bill));
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_bill);
        initViews();
        // Runs after initViews, because the callback uses listView.
        loadBills();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lvForBill);
    }

    private void loadBills() {
        // User id and token come from the app-wide UserInfo, so a user must be set when the screen
        // opens.
        IMy.getMyIncomeCost(this
                , APP.getInstance().getUserInfo().getUser_id()
                , 1, 100
                , APP.getInstance().getUserInfo().getToken(), new IStringBack() {
                    @Override
                    public void success(String s) {
                        // Gson returns null for an empty body; that case and an empty list show the
                        // empty layout.
                        bills = gson.fromJson(s, new TypeToken<List<BillItem>>() {}.getType());
                        if (bills == null || bills.isEmpty()) {
                            linearEmpty.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            linearEmpty.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (adapter == null) {
                            adapter = new BillAdapter(BillActivity.this, bills);
                        }
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }

                    @Override
                    public void error(String s) {
                        // On error only a toast is shown. List and empty-layout visibility stay as
                        // they were.
                        ToastUtil.showToast(s);
                    }
                });
    }
}
