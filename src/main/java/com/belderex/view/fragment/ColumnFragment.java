/*
 * Fragment that holds a two-page ViewPager with ColumnLeftFragment and ColumnRightFragment. It can
 * also show a MagicIndicator tab strip that the host supplies through setmIndicator. onCreateView
 * inflates, binds and caches the root view, so initUI (pager, indicator and EventBus registration)
 * runs only on the first call. While registered, the fragment jumps to the first page when a
 * ColumnEvent with left set is posted. Page start and end are reported to MobclickAgent in
 * onResume and onPause.
 */
package com.belderex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.belderex.view.R;
import com.belderex.view.adapter.ColumnFragmentPagerAdapter;
import com.belderex.view.eventbus.ColumnEvent;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ColumnFragment extends Fragment {

    public Gson gson = new Gson();

    /**
     * Filled by ButterKnife.bind in onCreateView through the generated binder; it is null before
     * that.
     */
    @Bind(R.id.column_viewpager)
    ViewPager mPager;

    /**
     * Must be set before the first onCreateView. If it is still null when setupIndicator runs, no
     * tab strip is built and no later call builds one.
     */
    MagicIndicator magicIndicator;
    /**
     * Cached root view. Later onCreateView calls return it unchanged, so setup and registration
     * happen once per fragment instance.
     */
    private View rootView;

    private final String[] tabTitles = new String[]{"已购买", "推荐"};
    /**
     * Fixed-size view of tabTitles. Its size gives the tab count, which matches the two fragments
     * added in setupPager.
     */
    private final List<String> tabTitleList = Arrays.asList(tabTitles);

    public void setmIndicator(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Subscribes by the IBusObject type, so any posted event whose class implements it arrives
     * here. Only a ColumnEvent with left true has an effect: it moves the pager to page 0.
     */
    @Subscribe
    public void onEvent(IBusObject busObject) {
        if (busObject instanceof ColumnEvent) {
            ColumnEvent columnEvent = (ColumnEvent) busObject;

            if (columnEvent.isLeft()) {
                mPager.setCurrentItem(0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_column, container, false);
            // Binding must come before initUI, because setupPager and setupIndicator use mPager.
            ButterKnife.bind(this, rootView);
            initUI();
        }
        return rootView;
    }

    public void initUI() {
        setupPager();
        setupIndicator();
        // Registration happens once, behind the rootView check, and greenrobot throws if the same
        // subscriber is registered twice. onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void setupPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ColumnLeftFragment());
        fragments.add(new ColumnRightFragment());
        // The tab fragments are nested in this fragment, so they go to its child manager.
        mPager.setAdapter(new ColumnFragmentPagerAdapter(
                getChildFragmentManager(), fragments));
    }


    private void setupIndicator() {
        if (magicIndicator != null) {
            magicIndicator.setBackgroundResource(R.color.white);
            final CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabTitleList.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                    colorTransitionPagerTitleView.setText(tabTitleList.get(position));
                    // The text size is 15 in dp units.
                    colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    // setWidth takes raw pixels, so each tab is 244 px wide on every screen
                    // density.
                    colorTransitionPagerTitleView.setWidth(244);
                    colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                    colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.text_333));
                    colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.appColor));
                    colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The captured position maps tab i to pager page i: tapping the second
                            // title shows ColumnRightFragment.
                            mPager.setCurrentItem(position);
                        }
                    });
                    return colorTransitionPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // 10 dp converted to pixels for this screen. It becomes the line's vertical
                    // offset.
                    int margin = DisplayUtil.dip2Px(context, 10);

                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    // The line height of 4 is in pixels, with no dp conversion.
                    linePagerIndicator.setLineHeight(4);
                    linePagerIndicator.setYOffset(margin);
                    // MODE_EXACTLY is used together with setLineWidth, so the line width comes from
                    // the explicit value of 144.
                    linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    linePagerIndicator.setLineWidth(144);
                    linePagerIndicator.setColors(getResources().getColor(R.color.appColor));
                    return linePagerIndicator;
                }
            });
            magicIndicator.setNavigator(commonNavigator);
            // Links the indicator to the pager's scrolling and selection, so the line and title
            // colours follow swipes as well as taps.
            ViewPagerHelper.bind(magicIndicator, mPager);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so that each start is
        // paired with its end.
        MobclickAgent.onPageStart("ColumnFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ColumnFragment");
    }

}
