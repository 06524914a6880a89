/*
 * Shows a bottom dialog with four tappable entries that slide in one after another and an icon
 * that fades in; tapping an entry opens EasyWebActivity for it and closes the dialog. show builds
 * the dialog, hides the entries and schedules five steps 100 ms apart. createAnimation returns the
 * slide for steps 1 to 4, and for any other step starts the icon fade itself and returns null. The
 * dialog field is shared by show, the cancel button and onClick, so both close the dialog from the
 * latest show call.
 */
package com.belderex.view.fragment;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.belderex.view.R;
import com.belderex.view.utils.DisplayUtil;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.webview.EasyWebActivity;

public class RecommendDialogImpl implements View.OnClickListener {

    /**
     * Replaced on every show call.
     */
    private Dialog dialog;

    public void show(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_recommend, null);

        dialog = DialogUtil.creatButtomDialog(context, rootView, Effectstype.Fadein);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        dialog.getWindow().setDimAmount(0);
        dialog.show();
        final TextView starImg = (TextView) rootView.findViewById(R.id.recommend_star_img);
        final TextView ticketImg = (TextView) rootView.findViewById(R.id.recommend_ticket_img);
        final TextView dollarImg = (TextView) rootView.findViewById(R.id.recommend_dollar_img);
        final TextView noteImg = (TextView) rootView.findViewById(R.id.recommend_note_img);
        final ImageView icon = (ImageView) rootView.findViewById(R.id.img_icon);
        // The icon starts fully transparent and is faded to full opacity by the step at 500 ms.
        icon.setAlpha(0.0F);
        rootView.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // The entries stay hidden until their own delayed step, so they do not show in their
        // final place before animating.
        starImg.setVisibility(View.INVISIBLE);
        ticketImg.setVisibility(View.INVISIBLE);
        dollarImg.setVisibility(View.INVISIBLE);
        noteImg.setVisibility(View.INVISIBLE);
        // All four entries share this one listener; onClick tells them apart only by tag and text.
        starImg.setOnClickListener(this);
        ticketImg.setOnClickListener(this);
        dollarImg.setOnClickListener(this);
        noteImg.setOnClickListener(this);

        // All steps are posted on starImg's queue with delays counted from now, so entries start
        // at 100, 200, 300 and 400 ms; each slide lasts 250 ms, so consecutive slides overlap.
        starImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                starImg.setVisibility(View.VISIBLE);
                starImg.startAnimation(createAnimation(context, 1, null));
            }
        }, 100);
        starImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                ticketImg.setVisibility(View.VISIBLE);
                ticketImg.startAnimation(createAnimation(context, 2, null));
            }
        }, 200);
        starImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                dollarImg.setVisibility(View.VISIBLE);
                dollarImg.startAnimation(createAnimation(context, 3, null));
            }
        }, 300);
        starImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                noteImg.setVisibility(View.VISIBLE);
                noteImg.startAnimation(createAnimation(context, 4, null));
            }
        }, 400);
        starImg.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null return is ignored; passing the icon makes the default branch fade it.
                createAnimation(context, 5, icon);
            }
        }, 500);

    }

    /**
     * type 1 to 4 returns a slide and ignores iconImg; any other type needs a non-null iconImg,
     * starts the fade and returns null.
     */
    private static TranslateAnimation createAnimation(Context context, int type, final ImageView iconImg) {
        TranslateAnimation translateAnimation = null;

        switch (type) {
            case 1:
                // Offsets are where the entry starts relative to its laid-out place, easing to
                // 0,0: here 83 dp right and 130 dp down.
                translateAnimation = new TranslateAnimation(DisplayUtil.dip2Px(context, 83), 0, DisplayUtil.dip2Px(context, 130), 0);
                translateAnimation.setDuration(250);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                break;
            case 2:
                // -42 + 59 gives 17 dp right and 176 dp down; case 3 mirrors this at 17 dp left,
                // and case 4 mirrors case 1 at 83 dp left.
                translateAnimation = new TranslateAnimation(DisplayUtil.dip2Px(context, -42 + 59), 0, DisplayUtil.dip2Px(context, 176), 0);
                translateAnimation.setDuration(250);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                break;
            case 3:
                translateAnimation = new TranslateAnimation(DisplayUtil.dip2Px(context, 42 - 59), 0, DisplayUtil.dip2Px(context, 176), 0);
                translateAnimation.setDuration(250);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                break;
            case 4:
                translateAnimation = new TranslateAnimation(DisplayUtil.dip2Px(context, -83), 0, DisplayUtil.dip2Px(context, 130), 0);
                translateAnimation.setDuration(250);
                translateAnimation.setInterpolator(new DecelerateInterpolator());
                break;
            // Covers 5 and every other value: alpha goes from 0 to 1 over 700 ms, set on each
            // animation frame.
            default:
                // 图标淡入，不返回位移动画
                ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
                anim.setDuration(700);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        iconImg.setAlpha((Float) animation.getAnimatedValue());
                    }
                });
                anim.start();
                break;
        }
        // null for the fade branch, so callers must not start the result without checking the
        // type.
        return translateAnimation;
    }

    @Override
    public void onClick(View v) {
        // Each entry needs a tag set in the layout, since it is passed on with toString() as the
        // page type.
        Object tag = v.getTag();
        String title = "";
        // The title is the entry's text, or empty if the view is not a TextView.
        if (v instanceof TextView) {
            title = ((TextView) v).getText().toString();
        }

        // Uses the clicked view's context, so the dialog's own context is not needed here.
        Intent intent = new Intent(v.getContext(), EasyWebActivity.class);
        intent.putExtra("type_show", true);
        intent.putExtra("type", tag.toString());
        intent.putExtra("title", title);
        v.getContext().startActivity(intent);
        // The dialog closes right after the web page is launched.
        dialog.cancel();
    }
}
