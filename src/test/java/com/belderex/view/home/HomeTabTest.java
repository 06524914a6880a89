/*
 * Robolectric tests that drive MainActivity's home tab against the in-process Backend: each test
 * edits Backend.state() while holding the Backend.class lock, starts the activity, then checks
 * views, toasts and the intents it starts. startMain and pull are package-visible helpers that the
 * other home tests import, so changes to them affect those tests as well. Waits go through
 * waitUntil with a condition rather than fixed sleeps. The main looper is advanced explicitly only
 * where time matters, such as the back-press window and the delayed banner work.
 */
package com.belderex.view.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.app.APP;
import com.belderex.view.constants.Constants;
import com.belderex.view.fragment.ColumnFragment;
import com.belderex.view.fragment.ColumnLeftFragment;
import com.belderex.view.fragment.HomePageFragment;
import com.belderex.view.model.MainItem;
import com.belderex.view.webview.EasyWebActivity;
import com.belderex.view.webview.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.State;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestBase {

    /** Starts MainActivity and waits until the home chain has reached its last list. */
    static MainActivity startMain() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the home
        // fragment's chain of requests.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The javadoc calls this list the last one in the chain, so once it has an adapter the
        // earlier lists are taken to be loaded too; the local is effectively final so the lambda
        // can read it.
        ListView last = (ListView) main.findViewById(R.id.lvColumnsForMainItem);
        waitUntil(() -> last.getAdapter() != null);
        // The paid-columns list is awaited only when APP.isLogin() is true, so callers must log in
        // before calling startMain to get this extra wait.
        if (APP.isLogin()) {
            ListView paid = (ListView) main.findViewById(R.id.lvColumnsPayForMainItem);
            waitUntil(() -> paid.getAdapter() != null);
        }
        return main;
    }

    /** Drags the view by dy (down when positive, up when negative) and lets go. */
    static void pull(View layout, float dy) {
        // One timestamp serves as both downTime and eventTime for every event; only the
        // coordinates matter to the gesture.
        long t = SystemClock.uptimeMillis();
        // The touch starts at (50, 400) with metaState 0.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // Ten MOVE steps spread the drag evenly, so the layout sees a gradual pull rather than a
        // jump; with dy = 1000 the y values are 500, 600 and so on up to 1400.
        for (int i = 1; i <= 10; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400 + dy * i / 10, 0));
        // UP is sent at the final position, so for dy = -1000 the finger lifts at y = -600, which
        // is a pull-up.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
    }

    @Test
    public void loggedInHomeShowsSubscribedColumnsAndReloads() throws Exception {
        // Logging in happens before startMain, so the first load already uses the user's
        // subscriptions and startMain also waits for the paid list.
        loginSeedUser();
        MainActivity main = startMain();
        // The snapshot of on-screen text is also passed as the assertion message, so a failure
        // prints what was actually shown.
        String shown = shown(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearSubscribedColumn).getVisibility());
        assertTrue(shown, shown.contains("宏观经济周报") && shown.contains("货币政策走向分析"));
        assertTrue(shown, shown.contains("免费"));
        assertFalse(shown, shown.contains("人民币汇率保持稳定"));

        // News is added only after the first load, so it can appear only if the pull below makes
        // the home fetch again.
        synchronized (Backend.class) {
            State.News n = new State.News();
            n.news_id = "7";
            n.title = "新闻今日发布";
            n.create_date = "2024-10-31 08:00:00";
            Backend.state().news.add(n);
        }
        // A 1000-pixel downward drag on refresh_view triggers pull-to-refresh.
        pull(main.findViewById(R.id.refresh_view), 1000);
        waitUntil(() -> shown(main).contains("新闻今日发布"));
    }

    @Test
    public void loggedOutHomeHidesSubscribedBlock() throws Exception {
        MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.linearSubTagForMainItem).getVisibility());
    }

    @Test
    public void serverErrorIsShownAndStopsTheChain() throws Exception {
        synchronized (Backend.class) {
            Backend.state().news = null;
        }
        // The activity is built directly rather than through startMain, because here the lists are
        // expected never to get an adapter and startMain would wait on them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        // Draining the queued main-looper tasks lets any later step of the chain run before the
        // null-adapter checks, so those checks show the chain really stopped.
        shadowOf(getMainLooper()).idle();
        assertNull(((ListView) main.findViewById(R.id.main_listView_recomment)).getAdapter());
        assertNull(((ListView) main.findViewById(R.id.lvColumnsForMainItem)).getAdapter());
    }

    @Test
    public void answerWithoutBannersStillLoadsTheHome() throws Exception {
        MainActivity main = startMain();
        synchronized (Backend.class) {
            // Banners are removed only after the first load, so the refresh below must cope with
            // an answer that lacks them.
            Backend.state().banners = null;
        }
        pull(main.findViewById(R.id.refresh_view), 1000);
        waitUntil(() -> ((ViewGroup) main.findViewById(R.id.indicator)).getChildCount() == 0);
        // Advancing the clock four seconds runs any delayed tasks queued after the empty banner
        // answer; the test fails if one of them throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /**
     * Only fragments added directly to the activity's fragment manager are returned by
     * getFragments, so child fragments are not counted.
     */
    private static int count(MainActivity main, Class<?> type) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) n++;
        return n;
    }

    @Test
    public void recreatedMainKeepsOneFragmentPerTab() throws Exception {
        // The controller is kept rather than just the activity, because recreate() is called on it
        // below.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get().findViewById(R.id.main_mtab_column));
        waitUntil(() -> c.get().findViewById(R.id.column_right_listview) != null);
        // recreate() destroys the activity and builds a new one from its saved state, which brings
        // back the fragments; the counts below check that no second copy of a tab fragment was
        // added.
        c.recreate();
        MainActivity main = c.get();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, count(main, HomePageFragment.class));
        assertEquals(1, count(main, ColumnFragment.class));
        // After recreation the column tab's list is not shown, so the column tab is no longer the
        // one displayed.
        assertFalse(main.findViewById(R.id.column_right_listview).isShown());
        click(main.findViewById(R.id.main_mtab_column));
        ListView recommended = (ListView) main.findViewById(R.id.column_right_listview);
        // Tapping the tab again must load the three recommended rows into the rebuilt fragment.
        waitUntil(() -> recommended.getAdapter() != null && recommended.getCount() == 3);
        assertTrue(shown(main), shown(main).contains("已购买"));
        // The tab pages belong to the column fragment, not to the activity.
        assertEquals(0, count(main, ColumnLeftFragment.class));
    }

    @Test
    public void changeBatchShowsOtherAuthorsAndColumns() throws Exception {
        synchronized (Backend.class) {
            State.Author a = new State.Author();
            a.author_id = "4";
            a.author_name = "赵一鸣";
            a.head_img = "img/author4.png";
            Backend.state().authors.add(a);
            // The fifth seeded column is reassigned to the new author, so a later batch can show
            // both.
            Backend.state().columns.get(4).author_id = "4";
            for (State.Column c : Backend.state().columns)
                c.subscriber_pay = 0;
        }
        MainActivity main = startMain();
        // Neither the new author nor the new column's title is in the first batch, so seeing them
        // later proves each change button fetched a different batch.
        assertFalse(shown(main).contains("赵一鸣"));
        assertFalse(shown(main).contains("年度投资专题"));
        main.findViewById(R.id.main_change_recomment).performClick();
        waitUntil(() -> shown(main).contains("赵一鸣"));
        main.findViewById(R.id.linearChangeForMainItem).performClick();
        waitUntil(() -> shown(main).contains("年度投资专题"));
    }

    /**
     * Finds the ad image on the banner page whose MainItem.Banner tag has the given type; if no
     * page matches it throws AssertionError, which fails the test and names the type.
     */
    private static View banner(MainActivity main, int type) {
        ViewGroup pager = (ViewGroup) main.findViewById(R.id.banner_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.iv_ad);
            // This cast relies on every page's iv_ad view carrying a MainItem.Banner tag.
            if (((MainItem.Banner) image.getTag()).getType() == type)
                return image;
        }
        throw new AssertionError("no banner of type " + type);
    }

    @Test
    public void bannerOpensArticleOrColumn() throws Exception {
        MainActivity main = startMain();
        banner(main, 1).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after this point.
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(1, article.getIntExtra("TYPE", -1));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, article).setup().get();
        // The URL ends with an empty user_id because no user is logged in; 1 is the article id.
        assertEquals(Constants.URL.WebApi.url_article + "1&user_id=", shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
        waitUntil(() -> page.findViewById(R.id.web_bottom_layout).getVisibility() == View.VISIBLE);
        assertTrue(texts(page.getWindow().getDecorView()).contains("文章详情"));

        banner(main, 0).performClick();
        // A null here shows that a type-0 banner starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        banner(main, 2).performClick();
        Intent column = shadowOf(main).getNextStartedActivity();
        assertEquals(0, column.getIntExtra("TYPE", -1));
        assertEquals("2", column.getStringExtra("column_id"));
        WebActivity columnPage = Robolectric.buildActivity(WebActivity.class, column).setup().get();
        // Waiting for the monthly price confirms that the column page filled in its data from the
        // backend.
        waitUntil(() -> texts(columnPage.getWindow().getDecorView()).contains("￥19.90/月"));
        assertTrue(texts(columnPage.getWindow().getDecorView()).contains("专栏简介"));
    }

    @Test
    public void newsItemOpensTheNewsPage() throws Exception {
        MainActivity main = startMain();
        ListView news = (ListView) main.findViewById(R.id.lvNewsForMainItem);
        // Row 1 is clicked with its own child view and id 0.
        news.performItemClick(news.getChildAt(1), 1, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EasyWebActivity.class.getName(), intent.getComponent().getClassName());
        EasyWebActivity page = Robolectric.buildActivity(EasyWebActivity.class, intent).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("新闻资讯"));
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // The loaded URL is fetched with OkHttp so the test can check the page content that the
        // server returns.
        String html = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(html, html.contains("三季度GDP数据公布"));
    }

    @Test
    public void twoBackPressesLeaveTheApp() throws Exception {
        MainActivity main = startMain();
        // Only the first back press shows the exit hint toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Idling three seconds lets the exit window lapse, so the next press counts as a new first
        // press and the activity must not finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        // This press falls inside the window opened by the previous one, so the activity finishes
        // and the process is killed.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
