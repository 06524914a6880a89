/*
 * A centred confirm dialog with a title and two buttons, sized to 80% of the screen width. The
 * button texts and colour resource ids are stored by the setters and only applied in
 * show(ICenterDialogBack). Clicks go to the callback, whose boolean result decides whether the
 * dialog closes.
 */
package com.belderex.view.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.belderex.view.R;
import com.belderex.view.utils.ScreenUtil;

/**
 * 居中的确认对话框：标题和左右两个按钮，与 DialogEditUtil 同样的设计。
 * 按钮颜色是颜色资源 id，show 时才取出颜色。
 */
public class CenterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView mTitle;
    private TextView mLeft;
    private TextView mRight;
    private String defaultLeftBtnText = "取消";
    private String defaultRightBtnText = "确定";
    /**
     * These hold colour resource ids, not colour values. show resolves them with getColor.
     */
    private int defaultLeftBtnColor = R.color.appColor;
    private int defaultRightBtnColor = R.color.appColor;
    private ICenterDialogBack back;

    public CenterDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_center, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_center_layout);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Integer division happens before the multiply. A 1080 px screen gives 108 * 8 = 864 px,
        // and so does 1085 px.
        p.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
        layout.setLayoutParams(p);
        mTitle = (TextView) view.findViewById(R.id.dialog_center_title);
        mTitle.setTextColor(context.getResources().getColor(R.color.text_333));
        mLeft = (TextView) view.findViewById(R.id.dialog_center_left);
        mRight = (TextView) view.findViewById(R.id.dialog_center_right);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        setContentView(view);
        // Registers the show listener that runs the RotateBottom animation on the content view
        // each time the dialog appears.
        DialogUtil.setEffect(this, view, Effectstype.RotateBottom);
    }

    public CenterDialog setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public CenterDialog setLeftText(String text) {
        defaultLeftBtnText = text;
        return this;
    }

    public CenterDialog setLeftBtnTextColor(int color) {
        defaultLeftBtnColor = color;
        return this;
    }

    public CenterDialog setRightBtnText(String text) {
        defaultRightBtnText = text;
        return this;
    }

    public CenterDialog setRightBtnTextColor(int color) {
        defaultRightBtnColor = color;
        return this;
    }

    /**
     * Any setter called after this takes effect only on the next call to this method.
     */
    public void show(ICenterDialogBack back) {
        this.back = back;
        mLeft.setText(defaultLeftBtnText);
        mRight.setText(defaultRightBtnText);
        mLeft.setTextColor(context.getResources().getColor(defaultLeftBtnColor));
        mRight.setTextColor(context.getResources().getColor(defaultRightBtnColor));
        // Calls Dialog's own show(). Calling that directly skips applying the button texts and
        // colours.
        show();
    }

    @Override
    public void onClick(View view) {
        // Any view other than the left button is treated as the right button. With no callback
        // set, either button just closes the dialog.
        boolean close;
        if (view.getId() == R.id.dialog_center_left) {
            close = back == null || back.leftClock();
        } else {
            close = back == null || back.rightBack();
        }
        if (close) {
            dismiss();
        }
    }
}
