/*
 * Builds the home screen from a chain of network requests and keeps it in step with login and
 * subscription events. A pull-to-refresh or a RefreshLoginInfo event calls loadBanner. Its success
 * shows the banners and loads news, then authors, then free columns, then subscribed columns, each
 * starting the next from its own success callback. An error at any step shows a toast and stops
 * the rest of the chain. Each list is kept in a field so item clicks can map a position back to
 * its model, and each adapter is created once and updated afterwards.
 */
package com.belderex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.activity.column.ColumnListActivity;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.main.MoreNewsActivity;
import com.belderex.view.activity.main.MoreTypeActivity;
import com.belderex.view.adapter.AdPagerAdapter;
import com.belderex.view.adapter.ColumnAdapter;
import com.belderex.view.adapter.ColumnPayAdapter;
import com.belderex.view.adapter.MainAuthorAdapter;
import com.belderex.view.adapter.NewAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.autoscrollviewpager.AutoScrollViewPager;
import com.belderex.view.autoscrollviewpager.JazzyViewPager;
import com.belderex.view.eventbus.ColumnEvent;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.listview.MyListView;
import com.belderex.view.model.MainColumn;
import com.belderex.view.model.MainItem;
import com.belderex.view.model.News;
import com.belderex.view.model.RecommentAuthor;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableScrollView;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.LogUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.webview.EasyWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageFragment extends Fragment implements ViewPager.OnPageChangeListener, AutoScrollViewPager.ScrollState {

    private View rootView;
    @Bind(R.id.banner_pager)
    AutoScrollViewPager mBanner_pager;
    @Bind(R.id.indicator)
    LinearLayout mIndicator;
    @Bind(R.id.rlyt_pager)
    RelativeLayout rlyt_pager;
    @Bind(R.id.lvNewsForMainItem)
    MyListView listView;
    @Bind(R.id.lvColumnsForMainItem)
    MyListView lvColumns;/* 专栏       免费 */
    @Bind(R.id.main_listView_recomment)
    ListView mLvAuthor;/*  作者 */
    @Bind(R.id.lvColumnsPayForMainItem)
    MyListView lvColumnsPay;/*  专栏     付费 */
    List<News> newsList = new ArrayList<News>();/*   新闻 list */
    @Bind(R.id.tvMoreNewsForMainItem)
    TextView tvMoreNews;/*    更多新闻 */
    @Bind(R.id.linearSubscribedColumn)
    LinearLayout linearSubscribed;/*  订阅*/
    @Bind(R.id.linearSubTagForMainItem)
    LinearLayout linearSubTag;
    @Bind(R.id.scrollView)
    PullableScrollView mScrollView;
    /**
     * The three adapters, like authorAdapter, stay null until their first successful load; later
     * loads call upDate on the existing adapter instead of creating a new one.
     */
    private NewAdapter  newAdapter;
    private ColumnAdapter columnAdapter;
    private ColumnPayAdapter   columnPayAdapter;
    /**
     * Starts empty so onPageSelected can run before any banner response has arrived; showBanners
     * replaces it.
     */
    private List<MainItem.Banner> banners = new ArrayList<>();

    /**
     * One dot per banner, rebuilt by showBanners; it stays null until the first banner load
     * succeeds.
     */
    private ImageView[] indicators;
    private List<MainColumn> subscribedColumns;/*  专栏   付费*/
    private List<MainColumn> columns;/*  专栏      免费*/
    private List<RecommentAuthor> recommentAuthors;/* 作者*/
    private MainAuthorAdapter authorAdapter;
    public Gson gson = new Gson();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across calls, so only the first call inflates, binds, runs initUI and
        // starts loading. Later calls return the same view without registering listeners or
        // EventBus again.
        if (rootView == null) {
            // 避免重复填充
            rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
            ButterKnife.bind(this, rootView);
            initUI(rootView);
            loadBanner();
        }
        return rootView;
    }


    /* 初始化ui */
    public void initUI(View view) {
        // refresh_view is looked up directly instead of through a bound field. onRefresh closes
        // the pull indicator with SUCCEED right away and then restarts the whole chain from
        // loadBanner, so the indicator closes before the new data returns.
        PullToRefreshLayout refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        // 设置下拉刷新监听事件
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 刷新的回调
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                loadBanner();
            }

            // There is no paging here; load-more only closes its indicator.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载更多的回调
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
        /* 轮播图*/
        mBanner_pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        mBanner_pager.setPageMargin(30);
        mBanner_pager.setInterval(3000);
        // Registers this fragment for the pager's onDown and onUp callbacks, which toggle the
        // scroll view below.
        mBanner_pager.setScrollState(this);
        /* 设置 自动滚动 动画的 时长倍数 */
        mBanner_pager.setAutoScrollDurationFactor(5);
        /* 轮播图 */
        mBanner_pager.addOnPageChangeListener(this);


        /*   专栏    免费*/
        lvColumns.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes columns, the same list last handed to columnAdapter by
                // loadColumns.
                MainColumn tempColumn = columns.get(position);
                tempColumn.getSubscriber_pay();
                int mType = tempColumn.getIs_specail();
                IntentToWebActInfo info = new IntentToWebActInfo();
                // An is_specail value of 1 posts type 2, and any other value posts type 0. The
                // column id and name travel with the event, which is posted instead of starting an
                // activity here.
                if (1 == mType) {
                    info.setType(2);
                } else {
                    info.setType(0);
                }
                info.setColumn_id(tempColumn.getColumn_id());
                info.setColumn_name(tempColumn.getColumn_name());
                info.post();

            }
        });



        /* 专栏   付费 */
        lvColumnsPay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A logged-out user is sent to login through MyUtils.jumpLogin and the column is
                // not opened.
                if (APP.isLogin() == false) {
                    MyUtils.jumpLogin(getActivity());
                    return;
                }
//                点击专栏(付费)
                MainColumn one = subscribedColumns.get(position);
                Intent intent = new Intent(getContext(), ColumnListActivity.class);
                intent.putExtra("isFree", false);
                intent.putExtra("column_id", one.getColumn_id());
                intent.putExtra("author_id", one.getAuthor_id());
                intent.putExtra("column_img", one.getColumn_img());
                intent.putExtra("column_name", one.getColumn_name());
                startActivity(intent);

            }
        });



        /* 作者 */
        mLvAuthor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the paid column list, the author list starts LoginActivity directly when
                // logged out.
                if (APP.isLogin() == false) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                RecommentAuthor item = recommentAuthors.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), AuthorActivity.class);
                intent.putExtra("author_id", item.getAuthor_id());
                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), EasyWebActivity.class);
                intent.putExtra("title", "新闻资讯");
                // newsList is replaced on each news load, so position maps to the list most
                // recently passed to the adapter.
                intent.putExtra("news_id", newsList.get(position).getNews_id());
                startActivity(intent);
            }
        });
        // Registration sits in initUI, which runs only on the first onCreateView, so it pairs with
        // the single unregister in onDestroy; EventBus throws if the same subscriber is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.tvMoreNewsForMainItem, R.id.linearChangeForMainItem, R.id.main_change_recomment})
    public void onClickView(View view) {
        // The three cases match the ids in the @OnClick list; any other id does nothing.
        switch (view.getId()) {
            case R.id.tvMoreNewsForMainItem:
                /*  更多新闻  */
                Intent intent = new Intent();
                intent.setClass(getContext(), MoreNewsActivity.class);
                startActivity(intent);
                break;
            case R.id.main_change_recomment:
                /*  换一批  */
                loadRecommentAuthor(false);
                break;
            case R.id.linearChangeForMainItem:
                // Passing false reloads the free columns without going on to the subscribed ones.
                loadColumns(false);
                break;
        }
    }


    @Subscribe
    public void onEvent(IBusObject object) {
        // ColumnEvent reloads columns with true, so the subscribed columns are reloaded too.
        // RefreshLoginInfo restarts the full chain from the banners, which also re-checks the
        // login-dependent parts such as linearSubTag.
        if (object instanceof ColumnEvent) {
            loadColumns(true);
        } else if (object instanceof RefreshLoginInfo) {
            loadBanner();
        }
    }

    @OnClick({R.id.index_rl, R.id.finance_rl, R.id.win_rl, R.id.bond_rl})
    public void onClickViewTop(View view) {
        int id = view.getId();
        Intent intent = new Intent(getContext(), MoreTypeActivity.class);
        // The title is the tapped view's tag as text, so each of the four tiles must carry a tag.
        String title = view.getTag().toString();
        intent.putExtra(MoreTypeActivity.TITLE, title);
        switch (id) {
            case R.id.index_rl:
                intent.putExtra(MoreTypeActivity.TYPE, MoreTypeActivity.TYPE_INDEX);
                break;
            case R.id.finance_rl:
                intent.putExtra(MoreTypeActivity.TYPE, MoreTypeActivity.TYPE_FINANCE);
                break;
            case R.id.win_rl:
                intent.putExtra(MoreTypeActivity.TYPE, MoreTypeActivity.TYPE_WINNER);
                break;
            case R.id.bond_rl:
                intent.putExtra(MoreTypeActivity.TYPE, MoreTypeActivity.TYPE_BOND);
                break;
        }
        startActivity(intent);
    }

    /* 首页 banner 图 */
    private void loadBanner() {
        IMain.getBanner(getContext(), new IStringBack() {
            @Override
            public void success(String data) {
                // The "banner" value is taken out as JSON text and parsed with a TypeToken, so
                // Gson builds a List<MainItem.Banner> instead of generic maps. The local banners
                // shadows the field until showBanners assigns it.
                String banner = GsonUtil.getJsonValueByKey(data, "banner");
                List<MainItem.Banner> banners = gson.fromJson(banner, new TypeToken<List<MainItem.Banner>>() {
                }.getType());
                showBanners(banners);
                // News loads only after banners succeed, so a banner error leaves news, authors
                // and columns unloaded.
                loadNewsList();
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /* 首页 新闻 */
    private void loadNewsList() {
        IMain.getNewsList(getContext(), 1, 5, new IStringBack() {
            @Override
            public void success(String data) {
                // Each response becomes the new newsList; the first success creates the adapter
                // and later ones hand the new list to upDate.
                newsList = GsonUtil.getListByJson(data, News.class);
                if (null == newAdapter) {
                    newAdapter = new NewAdapter(getContext(), newsList);
                    listView.setAdapter(newAdapter);
                } else {
                    newAdapter.upDate(newsList);
                }
                // true keeps the startup chain going into columns.
                loadRecommentAuthor(true);

            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });

    }

    /* 首页 作者 */
    private void loadRecommentAuthor(final boolean isFirst) {
        IMain.getRecommentAuthor(getContext(), new IStringBack() {
            @Override
            public void success(String data) {

                recommentAuthors = GsonUtil.getListByJson(data, RecommentAuthor.class);
                // Used both by the startup chain and by the change-batch button.
                refreshAuthorAdapter();
                if (isFirst == true) {
                    loadColumns(isFirst);
                }

            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /* 更新 author adapter 数据*/
    private void refreshAuthorAdapter() {
        if (null == authorAdapter) {
            authorAdapter = new MainAuthorAdapter(getContext(), recommentAuthors);
            mLvAuthor.setAdapter(authorAdapter);
        } else {
            authorAdapter.upDate(recommentAuthors);
        }
    }

    /*  专栏  */
    private void loadColumns(final boolean isFirst) {
        // When logged out an empty user_id is sent; when logged in the current user's id is sent.
        String user_id = "";
        if (APP.isLogin() == true) {
            user_id = APP.getInstance().getUserInfo().getUser_id();
        }
        IMain.getColumn(getContext(), "1", user_id, new IStringBack() {
            @Override
            public void success(String data) {
                columns = GsonUtil.getListByJson(data, MainColumn.class);
                if (null == columnAdapter) {
                    columnAdapter = new ColumnAdapter(getActivity(), columns);
                    lvColumns.setAdapter(columnAdapter);
                } else {
                    columnAdapter.upDate(columns);
                }
                // isFirst is true only in the startup chain and after a ColumnEvent, and only
                // those reload the subscribed columns.
                if (isFirst == true) {
                    loadSubscribedColumns();
                }
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /*  专栏  付费*/
    private void loadSubscribedColumns() {

        if (APP.isLogin() == true) {
            String user_id = APP.getInstance().getUserInfo().getUser_id();
            String token = APP.getInstance().getUserInfo().getToken();
            // linearSubTag is shown as soon as the user is logged in, before the response arrives;
            // linearSubscribed is shown only if the response holds at least one column.
            linearSubTag.setVisibility(View.VISIBLE);
            /*  付费专栏 */
            IMain.getSubscribedColumn(getContext(), user_id, token, 1, 100, new IStringBack() {
                @Override
                public void success(String data) {
                    subscribedColumns = GsonUtil.getListByJson(data, MainColumn.class);

                    if (subscribedColumns.size() == 0) {
                        linearSubscribed.setVisibility(View.GONE);
                    } else {
                        linearSubscribed.setVisibility(View.VISIBLE);
                        if (null == columnPayAdapter) {
                            columnPayAdapter = new ColumnPayAdapter(getContext(), subscribedColumns);
                            lvColumnsPay.setAdapter(columnPayAdapter);
                        } else {
                            columnPayAdapter.upDate(subscribedColumns);
                        }
                    }
                }

                @Override
                public void error(String msg) {
                    ToastUtil.showToast(msg);
                }
            });
        } else {
            // When logged out, the subscribed section is hidden and no request is made.
            linearSubTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // A refresh without banners leaves the earlier pager turning, with no dots to select.
        if (banners.size() == 0) {
            return;
        }
        /* 通过取余的 方式 达成无限轮播 */
        int currentPage = position % banners.size();
        // 设置底部小点选中状态
        for (int i = 0; i < banners.size(); i++) {
            // Each dot is reset to normal and only currentPage's dot is marked current. For
            // example, with 4 banners the starting page 4000 gives 4000 % 4 = 0, matching the dot
            // showBanners marked, and page 4002 selects dot 2.
            try {
                // indicators is null until showBanners has run, so the loop stops at once; any
                // exception while setting a dot is logged and the loop goes on.
                if (null != indicators) {
                    indicators[i].setBackgroundResource(R.mipmap.ic_indicator_nor);
                    if (i == currentPage) {
                        indicators[i].setBackgroundResource(R.mipmap.ic_indicator_now);
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                LogUtil.E(e.getMessage());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void showBanners(List<MainItem.Banner> banners) {
        /* 小点 */
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        // Replaces the list that onPageSelected uses for the remainder, so dots and pages use the
        // same size. A missing or null banner list counts as no banners.
        this.banners = banners != null ? banners : new ArrayList<MainItem.Banner>();

        // The dot array and the indicator views are rebuilt from scratch, and removeAllViews drops
        // the old dots so a refresh does not append to them.
        indicators = new ImageView[this.banners.size()];
        mIndicator.removeAllViews();
        for (int m = 0; m < this.banners.size(); m++) {

            indicators[m] = new ImageView(getContext());
            indicators[m].setLayoutParams(params);
            indicators[m].setBackgroundResource(R.mipmap.ic_indicator_nor);
            // The first dot starts as current because the starting page, size * 1000, leaves
            // remainder 0.
            if (m == 0) {

                indicators[m].setBackgroundResource(R.mipmap.ic_indicator_now);
            }

            /*  indicator layout */
            mIndicator.addView(indicators[m]);
        }
        /*       轮播图 ui 初始化        */
        if (null != banners && 0 != banners.size()) {
            // The pager gets a new adapter only when there is at least one banner; with none, the
            // earlier adapter stays.
            mBanner_pager.setAdapter(new AdPagerAdapter(getActivity(), this.banners, mBanner_pager));
            /*  开始轮播 并将viewpager的位置设置无限大 */
            mBanner_pager.setCurrentItem(this.banners.size() * 1000);
            // Starting at size * 1000 leaves many pages on each side for the modulo mapping; for
            // example, 3 banners start at page 3000. A single banner is shown without starting the
            // auto scroll.
            if (this.banners.size() == 1) {
            } else {
                mBanner_pager.startAutoScroll();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in initUI.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDown() {
        // The pager reports touch down and up; the scroll view's canDown flag is turned off at
        // down and turned back on at up.
        mScrollView.setCanDown(false);
    }

    @Override
    public void onUp() {
        mScrollView.setCanDown(true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the onPageEnd call in onPause so that Umeng can pair the start
        // with the end.
        MobclickAgent.onPageStart("HomePageFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomePageFragment");
    }
}
