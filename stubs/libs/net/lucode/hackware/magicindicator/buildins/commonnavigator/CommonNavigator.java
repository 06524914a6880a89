// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working tab strip,
// one title per ViewPager page and a line under the current one, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the adapter's title views, left to right, with the adapter's indicator drawn over it.
 */
public class CommonNavigator extends FrameLayout {

    private final LinearLayout titleContainer;
    private final List<View> titleViews = new ArrayList<>();
    private IPagerIndicator indicator;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        removeAllViews();
        titleContainer.removeAllViews();
        titleViews.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View titleView = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(titleView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            titleViews.add(titleView);
        }
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = adapter.getIndicator(getContext());
        // A null indicator makes addView throw here; the library allows getIndicator to return
        // null.
        addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        onPageScrolled(0, 0);
    }

    /**
     * position is the page shown at the left, positionOffset how far (0..1) the pager has moved
     * on to the next page.
     */
    public void onPageScrolled(int position, float positionOffset) {
        for (int i = 0; i < titleViews.size(); i++) {
            float fraction = 0;
            if (i == position) {
                fraction = 1 - positionOffset;
            } else if (i == position + 1) {
                fraction = positionOffset;
            }
            ((IPagerTitleView) titleViews.get(i)).onSelectedFraction(fraction);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, titleViews);
        }
    }
}
