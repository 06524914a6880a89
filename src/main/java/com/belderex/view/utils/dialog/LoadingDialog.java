/*
 * A dialog with one text line for loading states, using the same style as the other dialogs.
 * show(message) replaces the text before showing.
 */
package com.belderex.view.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belderex.view.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {
    private TextView mText;

    public LoadingDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mText = (TextView) view.findViewById(R.id.dialog_loading_text);
        // The default text, used until show(message) changes it.
        mText.setText("加载中...");
        setContentView(view);
    }

    public LoadingDialog setCanCanceledOnTouchOutSide(boolean isCancle) {
        this.setCanceledOnTouchOutside(isCancle);
        return this;
    }

    public LoadingDialog setCanCanceled(boolean isCancle) {
        this.setCancelable(isCancle);
        return this;
    }

    public void show(String message) {
        // The message stays set, so a later plain show() shows the last message, not the default.
        mText.setText(message);
        show();
    }
}
