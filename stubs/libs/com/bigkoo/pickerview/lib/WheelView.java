// Stand-in for the wheel view of com.bigkoo.pickerview: a small working replacement, a wheel of
// items that reports the index of the item it stops on.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

/**
 * Shows seven rows with the chosen item in the middle, between two lines. It is dragged or flung
 * and then settles on a whole item; after a move it reports that item's index. A cyclic wheel
 * runs round from the last item to the first.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestures;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic;
    private int itemHeight;
    private int scrollPos;
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                moved = true;
                scrollPos = clamp(scrollPos + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                moved = true;
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (count() - 1) * itemHeight;
                scroller.fling(0, scrollPos, 0, (int) -velocityY, 0, 0, min, max);
                animateScroll();
                return true;
            }
        });
        setTextSize(16);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /**
     * In sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        itemHeight = (int) (paint.getTextSize() * 2);
        requestLayout();
        invalidate();
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        scrollPos = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int clamp(int pos) {
        if (cyclic) {
            return pos;
        }
        return Math.max(0, Math.min(pos, Math.max(0, count() - 1) * itemHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (!scroller.computeScrollOffset()) {
                return;
            }
            scrollPos = clamp(scroller.getCurrY());
            invalidate();
            if (scroller.isFinished()) {
                settle();
            } else {
                postOnAnimation(this);
            }
        }
    };

    /**
     * Runs the scroller frame by frame.
     */
    private void animateScroll() {
        removeCallbacks(scrollStep);
        postOnAnimation(scrollStep);
    }

    /**
     * Moves on to the nearest whole item, then reports it.
     */
    private void settle() {
        int target = clamp(Math.round((float) scrollPos / itemHeight) * itemHeight);
        if (target != scrollPos) {
            scroller.startScroll(0, scrollPos, 0, target - scrollPos);
            animateScroll();
        } else if (moved && count() > 0) {
            moved = false;
            if (listener != null) {
                listener.onItemSelected(Math.floorMod(scrollPos / itemHeight, count()));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (count() == 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int first = Math.floorDiv(scrollPos, itemHeight);
        for (int item = first - VISIBLE_ITEMS / 2 - 1; item <= first + VISIBLE_ITEMS / 2 + 1; item++) {
            if (!cyclic && (item < 0 || item >= count())) {
                continue;
            }
            int y = centerY + item * itemHeight - scrollPos;
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF313131 : 0xFFA8A8A8);
            String text = String.valueOf(adapter.getItem(Math.floorMod(item, count())));
            canvas.drawText(text, getWidth() / 2f, y + baseline, paint);
        }
    }
}
