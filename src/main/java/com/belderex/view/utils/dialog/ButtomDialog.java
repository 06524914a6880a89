/*
 * Builds a bottom sheet of text options with a cancel button. builder inflates the layout and
 * creates the Dialog, so it must run before setCancelable, setCanceledOnTouchOutside or show.
 * Before that the dialog field is null. addSheetItem only records entries, and show turns them
 * into rows, then shows the dialog.
 */
package com.belderex.view.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderex.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项菜单：new ButtomDialog(ctx).builder().addSheetItem(...).show()
 */
public class ButtomDialog {
    private Context context;
    private Dialog dialog;
    private View view;
    private LinearLayout mItems;
    /**
     * Items in the order they were added. Each item's index becomes the which value passed to its
     * listener.
     */
    private List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    public ButtomDialog(Context context) {
        this.context = context;
    }

    public ButtomDialog builder() {
        // A null parent means the root's own layout params are not applied here. The bottom dialog
        // window sets the width instead.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_buttom_sheet, null);
        mItems = (LinearLayout) view.findViewById(R.id.dialog_sheet_items);
        view.findViewById(R.id.dialog_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog slides in from the bottom through DialogUtil's default effect.
        dialog = DialogUtil.creatButtomDialog(context, view);
        return this;
    }

    public ButtomDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ButtomDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ButtomDialog addSheetItem(SpannableString name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        float density = context.getResources().getDisplayMetrics().density;
        // Rows are appended to mItems on each call and never removed, so calling show again adds a
        // second set of rows.
        for (int i = 0; i < sheetItems.size(); i++) {
            final int which = i;
            final SheetItem item = sheetItems.get(i);
            // A 1 px divider goes before every row except the first, so n items get n-1 dividers.
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xffdddddd);
                mItems.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            // The ARGB int stored in the enum constant, not a resource id.
            textView.setTextColor(item.color.color);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so a listener that opens
                    // another dialog is not covered by this one.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            // Each row is 48 dp tall. At density 2 that is 96 px.
            mItems.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        dialog.show();
    }

    private static class SheetItem {
        SpannableString name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(SpannableString name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        /**
         * Currently the only colour choice.
         */
        Black(0xff333333);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
