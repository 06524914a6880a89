// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working tab strip,
// one title per ViewPager page and a line under the current one, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under the current tab; implementations are Views laid over the titles.
 */
public interface IPagerIndicator {

    /**
     * Gets views, not PositionData.
     */
    void onPageScrolled(int position, float positionOffset, List<View> titleViews);
}
