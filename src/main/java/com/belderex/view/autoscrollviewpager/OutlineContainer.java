/*
 * Wraps child views in a frame layout that draws a rectangular outline, inset 5dp, over them, with
 * an opacity that can fade out. start() records a start time and posts a runnable that recomputes
 * outlineAlpha and invalidates the view about every 16 ms, so dispatchDraw repaints the outline at
 * the new opacity. After 500 ms the alpha is set to zero and stop() clears the running flag. The
 * stroke color is re-read on each draw from JazzyViewPager's static outline color.
 */
package com.belderex.view.autoscrollviewpager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.belderex.view.R;

public class OutlineContainer extends FrameLayout implements Animatable{
    private Paint paint;
    private boolean running = false;
    private float outlineAlpha = 1.0f;
    private long startTime;
    private static final long DURATION = 500;

    /**
     * Cubic ease-out: f(t) = (t-1)^3 + 1 maps 0 to 0 and 1 to 1, and changes fastest near t = 0.
     */
    private final Interpolator interpolator = new Interpolator() {
        @Override
        public float getInterpolation(float time) {
            time -= 1.0f;
            return time * time * time + 1.0f;
        }
    };
    private final Runnable animationRunner = new Runnable() {
        @Override
        public void run() {
            final long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
            if (elapsed >= DURATION) {
                outlineAlpha = 0.0f;
                invalidate();
                stop();
            } else {
                // Progress is reversed before easing, so alpha starts at 1 and falls slowly at
                // first. At 250 ms the input is 0.5 and alpha is 0.875.
                outlineAlpha = interpolator.getInterpolation(1.0f - elapsed / (float) DURATION);
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public OutlineContainer(Context context) {
        super(context);
        init();
    }

    public OutlineContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutlineContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(dpToPx(getResources(), 2));
        paint.setColor(getResources().getColor(R.color.holo_blue));
        paint.setStyle(Paint.Style.STROKE);

        // The 10dp padding keeps children clear of the outline, which is drawn 5dp in with a 2dp
        // stroke.
        int px = dpToPx(getResources(), 10);
        setPadding(px, px, px, px);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        int px = dpToPx(getResources(), 5);
        if (paint.getColor() != JazzyViewPager.sOutlineColor) {
            paint.setColor(JazzyViewPager.sOutlineColor);
        }
        // Maps alpha from 0..1 to 0..255, truncating; 0.875 gives 223.
        paint.setAlpha((int) (255 * outlineAlpha));
        canvas.drawRect(new Rect(px, px, getMeasuredWidth() - px, getMeasuredHeight() - px), paint);

    }

    /**
     * Does not invalidate, so the new value shows on the next draw.
     */
    public void setOutlineAlpha(float outlineAlpha) {
        this.outlineAlpha = outlineAlpha;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void start() {
        // Calls made while already running are ignored, so the timer is not restarted and no
        // second runner is posted.
        if (!running) {
            running = true;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            post(animationRunner);
        }
    }

    @Override
    public void stop() {
        if (running) {
            running = false;
        }
    }

    /**
     * Scales by display density and truncates; at density 1.5, 5dp gives 7.5 and returns 7.
     */
    public static int dpToPx(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
