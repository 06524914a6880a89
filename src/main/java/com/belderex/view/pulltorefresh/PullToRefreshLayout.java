package com.belderex.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Holds one child, the content (a Pullable such as PullableListView or PullableScrollView; with
 * several children the first Pullable one); the head and foot texts are made here. Pulling the content down past the head's height and letting
 * go refreshes, pulling it up past the foot's height loads more. The listener ends either with
 * refreshFinish or loadmoreFinish (SUCCEED or FAIL); the result shows for a second, then the
 * content slides back.
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Results for refreshFinish and loadmoreFinish; any value other than SUCCEED shows as a
     * failure.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * INIT through LOADING are the pull states; DONE holds the result text until hide runs.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    private int state = INIT;
    private OnRefreshListener listener;
    private View content;
    private final TextView head;
    private final TextView foot;
    /** Content offset: above 0 pulled down, below 0 pulled up. */
    private float offset;
    /**
     * Each move adds half the change since this y, not since the down.
     */
    private float lastY;

    /**
     * Posted 1000 ms after a finish: the content slides back and both texts return to their idle
     * wording.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            offset = 0;
            setState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        head = makeText(context);
        foot = makeText(context);
        setState(INIT);
    }

    private TextView makeText(Context context) {
        TextView text = new TextView(context);
        // 16 dp above and below, e.g. 48 px each side at density 3. These heights are also the
        // pull thresholds.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        return text;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Falls back to the first child when none is Pullable; such content can never start a
        // pull.
        content = getChildAt(0);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                content = getChildAt(i);
                break;
            }
        }
        // Added after the search, so neither text is picked as the content.
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int result) {
        finish(head, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(foot, result == SUCCEED ? "加载成功" : "加载失败");
    }

    /**
     * Ends a refresh or a load more, whichever is running; without one running it does nothing.
     */
    private void finish(TextView text, String result) {
        if (state != REFRESHING && state != LOADING) return;
        text.setText(result);
        // DONE blocks new pulls and a second finish until hide resets the state to INIT.
        state = DONE;
        postDelayed(hide, 1000);
    }

    private void setState(int state) {
        this.state = state;
        // DONE changes no text, so the result stays visible.
        switch (state) {
            case INIT:
                head.setText("下拉刷新");
                foot.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                head.setText("释放立即刷新");
                break;
            case REFRESHING:
                head.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                foot.setText("释放立即加载");
                break;
            case LOADING:
                foot.setText("正在加载...");
                break;
        }
    }

    /**
     * Follows the finger at half speed while pulling; the content gets a cancel instead of those
     * moves, so it does not scroll or click at the same time.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger movement: a 60 px drag moves the content 30 px.
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // No pulling while refreshing, loading or showing a result. lastY is still
                // updated, so a later pull starts without a jump.
                if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) break;
                Pullable pullable = content instanceof Pullable ? (Pullable) content : null;
                // A pull starts only from rest in a direction the content allows. Once started, it
                // continues until back at 0, whatever the content reports.
                if (offset > 0 || offset == 0 && dy > 0 && pullable != null && pullable.canPullDown()) {
                    // Clamped at 0 so one move cannot turn a pull down into a pull up.
                    offset = Math.max(0, offset + dy);
                    setState(offset >= head.getHeight() ? RELEASE_TO_REFRESH : INIT);
                } else if (offset < 0 || offset == 0 && dy < 0 && pullable != null && pullable.canPullUp()) {
                    offset = Math.min(0, offset + dy);
                    setState(-offset >= foot.getHeight() ? RELEASE_TO_LOAD : INIT);
                }
                if (offset != 0) {
                    requestLayout();
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a pull also cancels for the content, so letting go does not click what is
                // under the finger.
                if (offset != 0 && (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD)) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                if (state == RELEASE_TO_REFRESH) {
                    // Holds the content just below the head while refreshing.
                    offset = head.getHeight();
                    setState(REFRESHING);
                    requestLayout();
                    if (listener != null) listener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    offset = -foot.getHeight();
                    setState(LOADING);
                    requestLayout();
                    if (listener != null) listener.onLoadMore(this);
                } else if (state == INIT && offset != 0) {
                    offset = 0;
                    requestLayout();
                }
                break;
        }
        // Returning true keeps later events of the gesture coming even if no child took the down.
        super.dispatchTouchEvent(ev);
        return true;
    }

    /**
     * The content fills the layout, moved by the offset; the head sits just above it and the
     * foot just below.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Truncates toward zero: an offset of 12.7 places the content at 12.
        int y = (int) offset;
        if (content != null) {
            // The content keeps the full layout height and is only shifted, never shrunk.
            content.layout(0, y, width, y + height);
        }
        // The head's bottom edge meets the content's top, so at offset 0 it is just off screen.
        head.layout(0, y - head.getMeasuredHeight(), width, y);
        foot.layout(0, y + height, width, y + height + foot.getMeasuredHeight());
    }

    /**
     * Called from touch handling on the UI thread. Each call must end with the matching finish
     * call; without one the layout stays in REFRESHING or LOADING.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
