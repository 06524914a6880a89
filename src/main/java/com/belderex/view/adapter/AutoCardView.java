/*
 * CardView that takes part in AutoLayout scaling. Children get AutoFrameLayout layout params
 * parsed from XML, and before each measure pass the AutoLayoutHelper adjusts the children from
 * those params.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;

public class AutoCardView extends CardView {

    private final AutoLayoutHelper layoutHelper = new AutoLayoutHelper(this);

    public AutoCardView(Context context) {
        super(context);
    }

    public AutoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview. The adjustment has to come before super.onMeasure
        // so the measured sizes use the adjusted values.
        if (!isInEditMode()) {
            layoutHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
