/*
 * Pager adapter for a banner carousel that appears endless. getCount reports Integer.MAX_VALUE,
 * and instantiateItem maps each pager position onto the banner list by remainder. It then inflates
 * an image page, loads the banner picture through GlideManager and registers the page with the
 * AutoScrollViewPager. A tap reads the Banner stored in the image's tag and posts an
 * IntentToWebActInfo event for article or column banners.
 */
package com.belderex.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belderex.view.R;
import com.belderex.view.autoscrollviewpager.AutoScrollViewPager;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.model.MainItem;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter implements View.OnClickListener {


    private int currentPosition;

    /**
     * ViewPager
     */
    private AutoScrollViewPager viewPager;
    /**
     * 广告图片资源
     */
    private List<MainItem.Banner> banners;
    private Context context;

    public AdPagerAdapter(Activity context, List<MainItem.Banner> banners, AutoScrollViewPager viewPager) {
        this.banners = banners;
        this.context = context;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        /**
         * 为了保证滑动的持续性，这里我们使用最大值
         */
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        currentPosition = position;//这个position是在不停变化的
        // Example: with 3 banners, position 7 gives 7 % 3 = 1, the second banner. The list must
        // not be empty, because a size of 0 makes the remainder throw ArithmeticException.
        position = position % banners.size();//将position规定范围，在list.size()内，超过了就 取余
        View view = View.inflate(context, R.layout.item_ad_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
        container.addView(view);
        MainItem.Banner banner = banners.get(position);
        GlideManager.loadImage(context, banner.getBanner_img(), R.mipmap.article_default, R.mipmap.article_default, imageView);
        // The tag carries the banner to onClick, so one listener, this adapter, serves every page.
        imageView.setTag(banner);
        imageView.setOnClickListener(this);
        viewPager.setObjectForPosition(view, currentPosition);//将当前需要显示的View和currentPosition绑定起来
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        MainItem.Banner banner = (MainItem.Banner) v.getTag();
        // Type 0 does nothing. Type 1 targets an article and type 2 a column. Any other non-zero
        // type still posts the event, with none of these fields set.
        if (banner.getType() != 0) {
            IntentToWebActInfo intentToWebActInfo = new IntentToWebActInfo();
            if (banner.getType() == 1) {
                intentToWebActInfo.setArticle_id(banner.getUrl_id());
                intentToWebActInfo.setArticle_name("文章详情");
                intentToWebActInfo.setType(1);
            } else if (banner.getType() == 2) {
                intentToWebActInfo.setColumn_id(banner.getUrl_id());
                intentToWebActInfo.setColumn_name("专栏简介");
                intentToWebActInfo.setType(0);
            }
            intentToWebActInfo.post();
        }
    }
}
