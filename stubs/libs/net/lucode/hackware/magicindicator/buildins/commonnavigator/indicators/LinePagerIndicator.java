// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working tab strip,
// one title per ViewPager page and a line under the current one, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

/**
 * A line under the current title, yOffset above the bottom, moving with the pager. In mode
 * MODE_EXACTLY the line is lineWidth wide and centred; otherwise it is as wide as the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineHeight;
    private float yOffset;
    private float lineWidth;
    private int mode;
    private int position;
    private float positionOffset;
    private List<View> titleViews;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends between the given colours as pages
        // change.
        paint.setColor(colors[0]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes no room of its own: the navigator sizes it to the titles.
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, List<View> titleViews) {
        this.position = position;
        this.positionOffset = positionOffset;
        this.titleViews = titleViews;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Measured here, after layout, because the titles have no position before it.
        if (titleViews == null || titleViews.isEmpty()) {
            return;
        }
        View current = titleViews.get(Math.min(position, titleViews.size() - 1));
        View next = titleViews.get(Math.min(position + 1, titleViews.size() - 1));
        float currentCenter = (current.getLeft() + current.getRight()) / 2f;
        float nextCenter = (next.getLeft() + next.getRight()) / 2f;
        float center = currentCenter + (nextCenter - currentCenter) * positionOffset;
        float width = lineWidth;
        if (mode != MODE_EXACTLY) {
            width = current.getWidth() + (next.getWidth() - current.getWidth()) * positionOffset;
        }
        float bottom = getHeight() - yOffset;
        canvas.drawRect(center - width / 2, bottom - lineHeight, center + width / 2, bottom, paint);
    }
}
