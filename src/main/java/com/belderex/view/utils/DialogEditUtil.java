/*
 * A custom dialog with one text field and cancel and confirm buttons, used to enter a short text
 * and pass it to an IEditDialog callback. Callers construct it, optionally chain the setters, then
 * must call creatCenterDialog before show: that method inflates the layout and binds the views
 * that show and onClick use. show applies the stored texts, sizes and colours only when the
 * location is CENTER, and the OnShowListener set in init plays the chosen entrance animation on
 * the inflated view. Confirm checks the length and, for one to eight characters, dismisses the
 * dialog and hands the text to the callback.
 */
package com.belderex.view.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.belderex.view.R;

public class DialogEditUtil extends Dialog implements View.OnClickListener {
    private View view;
    private OnCerterDialogButtonClick buttonClick;
    private TextView mRight;
    private TextView mLeft;
    private EditText mContent;
    private String defaultRightBtnText;
    private String defaultLeftBtnText;
    private int defaultDuration;
    private Effectstype effectstype;
    private int defaultTtileTextSize;
    private int defaultContentTextSize;
    /**
     * -1 means no size was set; show then leaves the layout's button text size untouched.
     */
    private int defaultButtonTextSize = -1;
    /**
     * Set only by creatCenterDialog; while it is null, show skips all view styling and just
     * displays the dialog.
     */
    private DialogLocation location;
    private int defaultTypedValue;
    private String contentInfo;
    /**
     * The colour fields hold color resource ids, not ARGB values; show resolves the button ones
     * through the Context.
     */
    private int defaultTitleColor;
    private int defaultContentColor;
    private int defaultLeftBtnColor;
    private int defaultRightBtnColor;
    private IEditDialog mImp;
    private String loadText;
    private Context context;

    public DialogEditUtil(Context context, int themeResId) {
        super(context, themeResId);
        init(context);

    }

    public DialogEditUtil(Context context, IEditDialog mImp) {
        // Uses the fixed ActionSheetDialogStyle theme; this is the constructor that supplies the
        // confirm callback.
        super(context, R.style.ActionSheetDialogStyle);
        this.mImp = mImp;
        init(context);
    }

    /**
     * Shared by both constructors. Sets the defaults that the setters may override, so setters
     * take effect only if called before show.
     */
    private void init(Context context) {
        this.context = context;
        effectstype = Effectstype.RotateBottom;
        defaultDuration = 300;
        defaultTypedValue = TypedValue.COMPLEX_UNIT_DIP;
        defaultTitleColor = R.color.text_333;
        defaultTtileTextSize = 16;
        defaultContentColor = R.color.text_hint_97a;
        defaultContentTextSize = 14;
        defaultLeftBtnText = "取消";
        defaultLeftBtnColor = R.color.appColor;
        defaultRightBtnText = "确定";
        defaultRightBtnColor = R.color.appColor;
        loadText = "加载中...";
        // The animation runs on view, so creatCenterDialog must have been called first; passing
        // null to setEffect turns the animation off.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface di) {
                if (effectstype != null) {
                    BaseEffects animator = effectstype.getAnimator();
                    animator.setDuration(defaultDuration);
                    animator.start(view);
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    public DialogEditUtil setDuration(int duration) {
        // Negative values are made positive, so -200 becomes 200.
        defaultDuration = Math.abs(duration);
        return this;
    }

    public DialogEditUtil setLeftBtnText(String text) {
        defaultLeftBtnText = text;
        return this;
    }

    public DialogEditUtil setLeftBtnTextColor(int color) {
        defaultLeftBtnColor = color;
        return this;
    }

    public DialogEditUtil setRightBtnText(String text) {
        defaultRightBtnText = text;
        return this;
    }

    public DialogEditUtil setRightBtnTextColor(int color) {
        defaultRightBtnColor = color;
        return this;
    }

    public DialogEditUtil setEffect(Effectstype effectstype) {
        this.effectstype = effectstype;
        return this;
    }

    public DialogEditUtil setCanCanceledOnTouchOutSide(boolean isCancle) {
        this.setCanceledOnTouchOutside(isCancle);
        return this;
    }

    public DialogEditUtil setCanCanceled(boolean isCancle) {
        this.setCancelable(isCancle);
        return this;
    }

    public DialogEditUtil setBtnTextSize(int textSize) {
        defaultButtonTextSize = textSize;
        return this;
    }

    public DialogEditUtil setLoadingText(String text) {
        this.loadText = text;
        return this;
    }

    public DialogEditUtil creatCenterDialog() {
        this.location = DialogLocation.CENTER;
        // The cast below requires lin_ss to sit directly inside a RelativeLayout in edit_dialog.
        view = LayoutInflater.from(context).inflate(R.layout.edit_dialog, null);
        LinearLayout bac_layout = (LinearLayout) view
                .findViewById(R.id.lin_ss);
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) bac_layout
                .getLayoutParams();
        // Integer division happens first: a 1080 px screen gives 1080 / 10 * 8 = 864, and 1085 px
        // also gives 864 because the remainder is dropped.
        p.width = ScreenUtil.getScreenWidth(context) / 10 * 8;
        bac_layout.setLayoutParams(p);
        mContent = (EditText) view.findViewById(R.id.et_dialog_content);
        mLeft = (TextView) view.findViewById(R.id.btn_Cancle);
        mRight = (TextView) view.findViewById(R.id.btn_Confirm);
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
        setContentView(view);
        return this;
    }

    @Override
    public void show() {
        if (location == DialogLocation.CENTER) {
            mContent.setTextSize(defaultTypedValue, defaultContentTextSize);
            mLeft.setText(defaultLeftBtnText);
            mRight.setText(defaultRightBtnText);
            if (defaultButtonTextSize != -1) {
                mLeft.setTextSize(defaultTypedValue, defaultButtonTextSize);
                mRight.setTextSize(defaultTypedValue, defaultButtonTextSize);
            }

            // Context.getColor exists only from API 23; older versions use the Resources lookup.
            if (Build.VERSION.SDK_INT >= 23) {
                mLeft.setTextColor(context.getColor(defaultLeftBtnColor));
                mRight.setTextColor(context.getColor(defaultRightBtnColor));
            } else {
                mLeft.setTextColor(context.getResources().getColor(defaultLeftBtnColor));
                mRight.setTextColor(context.getResources().getColor(defaultRightBtnColor));
            }

        }
        super.show();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_Cancle) {
            // Cancel runs the empty OnCancelListener and does not call mImp.
            cancel();
        } else if (id == R.id.btn_Confirm) {
            // Length counts chars, so confirm accepts 1 to 8 characters: 8 passes, while 9 shows
            // the too-long toast and keeps the dialog open.
            if (mContent.getText().length() == 0)
                ToastUtil.showToast("输入的内容不能为空");
            else if (mContent.getText().length() > 8)
                ToastUtil.showToast("您输入呢称太长");
            else {
                // The dialog is closed before the callback runs; the EditText still holds the text
                // that is read on the next line.
                cancel();
                mImp.OnContext(mContent.getText().toString());
            }
        }
    }

    /**
     * Receives the checked text after confirm.
     */
    public interface IEditDialog {
        void OnContext(String context);
    }
}
