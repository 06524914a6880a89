/*
 * A WebView that calls its PlayFinish listener after every draw and leaves all touches unhandled;
 * onMeasure invalidates first, so each layout pass leads to another draw and another After() call.
 */
package com.belderex.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ChatWebView extends WebView {

    PlayFinish playFinish;
    public Context context;
    /**
     * Must be set before the first draw, since onDraw calls the listener without a null check.
     */
    public void setPlayFinish(PlayFinish playFinish){
        this.playFinish=playFinish;
    }
    public ChatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Colour 0 is transparent; only the attribute constructor sets it and hides the scrollbar.
        setBackgroundColor(0);
        this.setVerticalScrollBarEnabled(false);// 滚动条
    }

    public ChatWebView(Context context) {
        super(context);
        this.context=context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        playFinish.After();
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
public interface PlayFinish{
    void After();
}
}
