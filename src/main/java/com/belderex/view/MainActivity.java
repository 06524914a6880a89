/*
 * Hosts the app's main screen, where a row of tab views switches five lazily created fragments
 * inside one container and the action bar changes with the tab. Tab views report through the
 * OnChecked callbacks. isNeedLogin decides whether a tab may open, sending guests to login or
 * showing the recommend dialog. cancelBefore unchecks the previous tab and calls showFragment,
 * which hides the current fragment and adds or shows the new one, with currentTab, currentFragment
 * and switchingTab shared across these calls. On start it also checks for an app update, logs in
 * again with stored credentials and listens on EventBus for article and tab requests.
 */
package com.belderex.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.search.SearchActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.ChatInfo;
import com.belderex.view.eventbus.ChatInfoDelayed;
import com.belderex.view.eventbus.ColumnEvent;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.fragment.ColumnFragment;
import com.belderex.view.fragment.ConsultFragment;
import com.belderex.view.fragment.HomePageFragment;
import com.belderex.view.fragment.MyFragment;
import com.belderex.view.fragment.RecommendDialogImpl;
import com.belderex.view.fragment.RecommendFragment;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IMain;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.LoadingDialog;
import com.belderex.view.utils.versionutil.UpdateAppDelegate;
import com.belderex.view.utils.versionutil.VersionUtils;
import com.belderex.view.utils.wxutil.SPUtil;
import com.belderex.view.view.MTabView;
import com.belderex.view.webview.WebActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements MTabView.OnChecked{

    @Bind(R.id.main_mtab_home)
    MTabView mHome;
    @Bind(R.id.main_mtab_column)
    MTabView mColumn;
    @Bind(R.id.main_mtab_consult)
    MTabView mConsult;
    @Bind(R.id.main_mtab_mine)
    MTabView mMine;
    @Bind(R.id.main_tv_recomend)
    TextView mTv;
    /**
     * Built in code rather than bound from the layout; cancelBefore does not uncheck it when
     * another tab takes over.
     */
    private MTabView recommendTab;
    /**
     * The tab whose fragment is showing; while it is null, the next switch resolves to mHome.
     */
    private MTabView currentTab;
    /**
     * Set by cancelBefore and cleared at both exits of showFragment, so any tab callback that
     * arrives while a switch is running is ignored.
     */
    private boolean switchingTab;

    private HomePageFragment homeFragment;
    private ColumnFragment columnFragment;
    private RecommendFragment recommendFragment;
    private ConsultFragment consultFragment;
    private MyFragment mineFragment;

    /**
     * The fragment shown in main_content, hidden by the next showFragment; it is null after a
     * recreation until the first switch.
     */
    private Fragment currentFragment;

    /**
     * Each tag names both a tab, through the tab view's tag, and the fragment added for it, which
     * lets findFragmentByTag recover fragments after a recreation.
     */
    private final String homeTag = "HOME";
    private final String columnTag = "COLUMN";
    private final String recommendTag = "RECOMMEND";
    private final String consultTag = "CONSULT";
    private final String mineTag = "MINE";

    /**
     * Inflated once and reused as the action bar view each time the column tab is shown; its
     * indicator is handed to the column fragment.
     */
    private View columnTitleView;//column title view

    /**
     * Created when a download starts and cancelled when it finishes or fails.
     */
    private LoadingDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setActionBarLeftImg(R.mipmap.search);
        setActionBarTitle(getString(R.string.mian_title_home));
        if (savedInstanceState != null) {
            // After a recreation the fragment manager has restored the tab fragments. They are
            // taken back by tag and hidden, so the tabs show them again instead of adding copies.
            FragmentManager fm = getSupportFragmentManager();
            homeFragment = (HomePageFragment) fm.findFragmentByTag(homeTag);
            columnFragment = (ColumnFragment) fm.findFragmentByTag(columnTag);
            recommendFragment = (RecommendFragment) fm.findFragmentByTag(recommendTag);
            consultFragment = (ConsultFragment) fm.findFragmentByTag(consultTag);
            mineFragment = (MyFragment) fm.findFragmentByTag(mineTag);
            FragmentTransaction transaction = fm.beginTransaction();
            // Tabs never opened before the recreation give null entries, which are skipped.
            for (Fragment fragment : new Fragment[]{homeFragment, columnFragment, recommendFragment, consultFragment, mineFragment}) {
                if (fragment != null) transaction.hide(fragment);
            }
            transaction.commit();
            // The restored column fragment builds its view later, so it gets its indicator here.
            if (columnFragment != null) {
                columnTitleView = getLayoutInflater().inflate(R.layout.main_column_title_view, null);
                columnFragment.setmIndicator((MagicIndicator) columnTitleView.findViewById(R.id.column_indicator));
            }
        }
        // The fragment fields are restored above before initTabs checks the home tab, so a switch
        // to home shows the restored fragment instead of adding another.
        initTabs();
        autoLogin();
        // Matched by the unregister in onDestroy; between the two calls onEvent receives
        // IBusObject posts.
        EventBus.getDefault().register(this);
        MyApplication.getI().addActivity(this);

        checkVersion();
    }

    // 检测更新
    private void checkVersion() {
        // Errors of the version request are ignored, so the app carries on without an update
        // check.
        IMain.getVersionJson(this, new IStringBack() {
            @Override
            public void success(String result) {
                checkAndUpdate(result);
            }

            @Override
            public void error(String error) {
            }
        });
    }

    private void checkAndUpdate(String jsonStr) {
        VersionUtils versionUtils = new VersionUtils();
        versionUtils.checkAndUp(this, jsonStr, new UpdateAppDelegate() {
            @Override
            public void getUpdateAppFalse(boolean isShowTip) {
                // Also called when the download failed: the download's dialog goes, and a forced
                // update still leaves the app, as it does after a download.
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                if (isShowTip) {
                    MyApplication.getI().exit();
                }
            }

            @Override
            public void getUpdateAppTrue(boolean isDownLoad) {
                // Neither back nor touches outside close the dialog, so it stays until LoadFinish
                // or getUpdateAppFalse cancels it.
                loadingDialog = DialogUtil.creatLoadingDialog(MainActivity.this).setCanCanceled(false).setCanCanceledOnTouchOutSide(false);
                loadingDialog.show("正在下载...");
            }

            @Override
            public void LoadFinish(boolean exit) {
                showToast("下载成功");
                // Relies on getUpdateAppTrue having created the dialog before the load finishes.
                loadingDialog.cancel();
                if (exit) {
                    MyApplication.getI().exit();
                }
            }
        });
    }


    /**
     * 自动登录
     */
    private void autoLogin() {
        final String phone = SPUtil.getName();
        String pwd = SPUtil.getWord();
        // Both stored values must be non-empty; otherwise no request is made and start-up goes on
        // without a login.
        if (MyUtils.isEmptyString(phone) || MyUtils.isEmptyString(pwd)) return;
        IPublic.login(this, phone, pwd, new IStringBack() {
            @Override
            public void success(String result) {
                // The parsed user is stored app-wide, and RefreshLoginInfo is posted so
                // subscribers can refresh what depends on the login.
                UserInfo userInfo = GsonUtil.parseJSON(result, UserInfo.class);
                APP.getInstance().setUserInfo(userInfo);
                EventBus.getDefault().post(new RefreshLoginInfo());
            }

            @Override
            public void error(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    @Subscribe
    public void onEvent(IBusObject busObject) {
        // Only these three event types are handled; any other IBusObject is ignored.
        if (busObject instanceof IntentToWebActInfo) {
            int type = ((IntentToWebActInfo) busObject).getType();
            String article_id = ((IntentToWebActInfo) busObject).getArticle_id();
            String article_name = ((IntentToWebActInfo) busObject).getArticle_name();
            String column_id = ((IntentToWebActInfo) busObject).getColumn_id();
            String column_name = ((IntentToWebActInfo) busObject).getColumn_name();
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("TYPE", type);
            intent.putExtra("article_id", article_id);
            intent.putExtra("article_name", article_name);
            intent.putExtra("column_id", column_id);
            intent.putExtra("column_name", column_name);
            startActivity(intent);
        } else if (busObject instanceof ChatInfo) {//切换到咨询页面,延时通知新连接
            mConsult.setTabChecked(true);
            // Runs the transaction committed by the tab switch at once, so the consult fragment is
            // attached before ChatInfoDelayed is posted.
            getSupportFragmentManager().executePendingTransactions();
            EventBus.getDefault().post(new ChatInfoDelayed(((ChatInfo) busObject).type));
        } else if (busObject instanceof ColumnEvent) {//切换到专栏页面
            mColumn.setTabChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a reference to each registered subscriber, so without this it would keep
        // a destroyed activity and still deliver events to it.
        EventBus.getDefault().unregister(this);
    }

    private void initTabs() {
        // The left action bar image opens search for logged-in users and the login screen
        // otherwise.
        getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!APP.isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            }
        });

        mHome.setOnChecked(this);
        mColumn.setOnChecked(this);
        mConsult.setOnChecked(this);
        mMine.setOnChecked(this);
        recommendTab = new MTabView(this);
        // Gets the recommend tag so that the tag lookups in cancelBefore, isNeedLogin and
        // showFragment resolve it like the bound tabs.
        recommendTab.setTag(recommendTag);
        // Home is the tab selected when the activity opens.
        mHome.setTabChecked(true);
    }

    @OnClick(R.id.main_tab_recommend)
    public void addRecommendLayoutClick(View v) {
        RecommendDialogImpl dialog = new RecommendDialogImpl();
        dialog.show(this);
    }

    private void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Hiding rather than removing keeps each fragment and its state alive for the next visit.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (tag.equals(homeTag)) {
            setActionBarTitle(getString(R.string.mian_title_home));
            // Each fragment is created and added with its tag on its first visit only; later
            // visits just show it.
            if (homeFragment == null) {
                homeFragment = new HomePageFragment();
                transaction.add(R.id.main_content, homeFragment, homeTag);
            } else {
                transaction.show(homeFragment);
            }
            currentFragment = homeFragment;
        } else if (tag.equals(columnTag)) {
            // Inflated once; a restored activity has already made it in onCreate.
            if (columnTitleView == null) {
                columnTitleView = getLayoutInflater().inflate(R.layout.main_column_title_view, null);
            }
            setActionBarView(columnTitleView);
            if (columnFragment == null) {
                columnFragment = new ColumnFragment();
                // The indicator is passed before the fragment is added, so it is already set when
                // the fragment joins the container.
                MagicIndicator mMagicIndicator = (MagicIndicator) columnTitleView.findViewById(R.id.column_indicator);
                columnFragment.setmIndicator(mMagicIndicator);
                transaction.add(R.id.main_content, columnFragment, columnTag);
            } else {
                transaction.show(columnFragment);
            }
            currentFragment = columnFragment;
        } else if (tag.equals(recommendTag)) {
            setActionBarTitle(R.string.main_title_recommend);
            if (recommendFragment == null) {
                recommendFragment = new RecommendFragment();
                transaction.add(R.id.main_content, recommendFragment, recommendTag);
            } else {
                transaction.show(recommendFragment);
            }
            currentFragment = recommendFragment;
        } else if (tag.equals(consultTag)) {
            setActionBarTitle(getString(R.string.mian_title_zixun));
            if (consultFragment == null) {
                consultFragment = new ConsultFragment();
                transaction.add(R.id.main_content, consultFragment, consultTag);
            } else {
                transaction.show(consultFragment);
            }
            currentFragment = consultFragment;
        } else if (tag.equals(mineTag)) {
            hideTitleView();
            if (mineFragment == null) {
                mineFragment = new MyFragment();
                transaction.add(R.id.main_content, mineFragment, mineTag);
            } else {
                transaction.show(mineFragment);
            }
            currentFragment = mineFragment;
        } else {
            // An unknown tag changes no fragment, and the hide queued above is dropped with the
            // uncommitted transaction; the flag is still cleared so later switches work.
            showToast("fragment tag Exception");
            switchingTab = false;
            return;
        }
        // Allowing state loss lets a switch run after the state was saved, as from
        // onActivityResult or an event, at the cost that such a change may be lost if the activity
        // is recreated.
        transaction.commitAllowingStateLoss();
        switchingTab = false;

    }

    @Override
    public void cancelBefore(MTabView tab) {
        if (!switchingTab) {
            switchingTab = true;
            // When the previous tab is recommendTab it is only replaced, not unchecked.
            if (currentTab != null && currentTab == recommendTab) {
                currentTab = tab;
            } else {
                if (currentTab != null) {
                    currentTab.setTabChecked(false);
                    currentTab = tab;
                } else {
                    // With no previous tab the switch goes to mHome whatever tab came in; the
                    // first call, for example, shows HOME.
                    currentTab = mHome;
                }
            }
            // The tab's tag must be one of the five tags; any other value reaches the error branch
            // of showFragment.
            showFragment(currentTab.getTag().toString());
        }
    }

    @Override
    public boolean isNeedLogin(MTabView tab) {
        // For example, a guest choosing the consult or mine tab is sent to login and gets false,
        // the recommend tag only shows the dialog and never opens as a tab, and an unknown tag is
        // allowed.
        String tag = tab.getTag().toString();
        if (tag.equals(homeTag)) return true;
        if (tag.equals(columnTag)) return true;
        if (tag.equals(recommendTag)) {
            RecommendDialogImpl dialog = new RecommendDialogImpl();
            dialog.show(this);
            return false;
        }
        if (tag.equals(consultTag)) {
            if (APP.isLogin()) return true;
            MyUtils.jumpLogin(this);
            return false;
        }
        if (tag.equals(mineTag)) {
            if (APP.isLogin()) return true;
            MyUtils.jumpLogin(this);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result while logged out falls back to the home tab.
        if (!APP.isLogin()) {
            mHome.setTabChecked(true);
            return;
        }

        // 登录成功后执行事件，通知咨询页面连接聊天
        if (resultCode == 10000){
            // The consult tab is checked first so its fragment exists, then the result is handed
            // to it by tag; if the fragment is still not found, the result is dropped.
            mConsult.setTabChecked(true);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(consultTag);
            if (fragment != null){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never finishes the activity directly; it goes through the two-press check in exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * True for two seconds after the first back press; exitHandler clears it.
     */
    boolean exitPending;

    public void exit() {
        if (!exitPending) {
            exitPending = true;
            // A failing toast is ignored so the timer below still starts.
            try {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            // The second press must come within these 2000 ms to exit.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // Second press within the window: the analytics agent is told the process is ending,
            // then the application exits.
            MobclickAgent.onKillProcess(this);
            MyApplication.getInstance().exitApplication();
        }
    }

    /**
     * Created with the activity on the main thread and so bound to its looper; any message it
     * receives resets exitPending.
     */
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            exitPending = false;
        }
    };
}
