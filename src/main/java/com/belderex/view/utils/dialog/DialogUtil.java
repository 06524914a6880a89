/*
 * Creates the app's dialogs and attaches the show animation from the nifty modal dialog effects
 * library. The bottom dialog is a plain Dialog fixed to the bottom at full width. setEffect is
 * shared with CenterDialog so both animate when shown.
 */
package com.belderex.view.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.belderex.view.R;

public class DialogUtil {

    public static LoadingDialog creatLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static CenterDialog creatCenterDialog(Context context) {
        return new CenterDialog(context);
    }

    public static Dialog creatButtomDialog(Context context, View view) {
        // Uses the SlideBottom effect when none is given.
        return creatButtomDialog(context, view, Effectstype.SlideBottom);
    }

    /**
     * 底部全宽的对话框，显示时 view 播放 effectstype 动画
     */
    public static Dialog creatButtomDialog(Context context, View view, Effectstype effectstype) {
        // The window must exist after setContentView, since its gravity and layout are set next.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and wrap-content height, anchored at the bottom by the gravity set above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setEffect(dialog, view, effectstype);
        return dialog;
    }

    /**
     * 与 DialogEditUtil 相同：显示时播放动画，时长 300 毫秒
     */
    static void setEffect(Dialog dialog, final View view, final Effectstype effectstype) {
        // A Dialog holds one show listener, so this replaces any set earlier. A later
        // setOnShowListener call replaces this one and turns off the animation.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // A null effect shows the dialog without animation.
                if (effectstype != null) {
                    // A new animator is taken from the effect on each show, so the animation plays
                    // again every time the dialog opens.
                    BaseEffects animator = effectstype.getAnimator();
                    animator.setDuration(300);
                    animator.start(view);
                }
            }
        });
    }
}
