/*
 * Shows BillItem records in a ListView, one reusable row per bill. getView inflates list_bill_item
 * only when no recycled row is given. It caches the row's four TextViews in a ViewHolder and
 * scales the row with AutoUtils, then fills in status, date, type and amount for the bill at that
 * position.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.BillItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BillAdapter extends BaseAdapter {

    private Context context;
    private List<BillItem> bills = new ArrayList<>();

    public BillAdapter(Context context, List<BillItem> bills) {
        this.bills = bills;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is stored by reference; a null list
        // fails here.
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_bill_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvNameForBillListItem);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTimeForBillListItem);
            viewHolder.tvType = (TextView) convertView.findViewById(R.id.tvTypeForBillListItem);
            viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoneyForBillListItem);
            convertView.setTag(viewHolder);
            // Scaling runs once, right after inflation; recycled rows keep the sizes already
            // applied and are not scaled twice.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvName.setText(bills.get(position).getTrade_status());
        viewHolder.tvTime.setText("时间: " + bills.get(position).getTrade_date());
        // The amount always gets a minus sign in front, so a trade_money of 12.5 shows as -12.5
        // whatever the trade type.
        viewHolder.tvMoney.setText("-" + bills.get(position).getTrade_money());
        viewHolder.tvType.setText("类型：" + bills.get(position).getTrade_type());
        return convertView;
    }

    public final class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvType;
        public TextView tvMoney;
    }

}
