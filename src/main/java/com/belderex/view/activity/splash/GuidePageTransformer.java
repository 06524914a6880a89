package com.belderex.view.activity.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.belderex.view.R;

/**
 * Applied as the guide pager's transformer. In parallax mode a page's alpha flips between 1 and 0,
 * and R.id.imageView is shifted. Otherwise each direct child of R.id.content slides at its own
 * speed.
 */
public class GuidePageTransformer implements ViewPager.PageTransformer{
    private boolean parallaxEnabled;

    public GuidePageTransformer(boolean parallaxEnabled) {
        this.parallaxEnabled = parallaxEnabled;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();

        if (parallaxEnabled) {
            // Fade and Parallax effect
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                page.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                page.setAlpha(1);

                // Counteract the default slide transition
                View imageView = page.findViewById(R.id.imageView);
                // At position 0.5 and a 1000 px page, the image moves -250 px. That is half the
                // page's own slide, so the image lags the page.
                imageView.setTranslationX(-position * 0.5f * pageWidth);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                page.setAlpha(0);
            }
        } else {
            // Pages outside [-1, 1] keep the translations from their last in-range frame.
            if (position < -1) { // [-Infinity,-1)
            } else if (position <= 1) { // [-1,1]
                View content = page.findViewById(R.id.content);
                if (content instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) content;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View child = viewGroup.getChildAt(i);
                        float coefficient;
                        if (child.getTag() != null) {
                            // The tag stores the child's coefficient so it stays the same across
                            // frames. Any other non-null tag type would fail this cast.
                            coefficient = (float) child.getTag();
                        } else {
                            // The random coefficient only takes effect from the next frame on
                            child.setTag((float) (Math.random() * 2));
                            // On the first frame this child is not shifted. Later frames use a
                            // stored value in [0, 2).
                            coefficient = 0;
                        }
                        // With coefficient 1.5, position -0.2 and width 1000, the child moves -300
                        // px.
                        child.setTranslationX(coefficient * position * pageWidth);
                    }
                }
            } else { // (1,+Infinity]
            }
        }
    }
}
