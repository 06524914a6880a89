// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a small working tab strip,
// one title per ViewPager page and a line under the current one, kept in step with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
