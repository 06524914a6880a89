/*
 * Tests the "more" screens opened from the home tab: MoreNewsActivity paging, and MoreTypeActivity
 * lists for a category, including the activity and extras each tap starts. startMain and pull come
 * from HomeTabTest. Backend.state() lists are padded to force a second page, or set to null to
 * make a request fail with a 500 answer. A pull-up at the end of a list triggers load-more. The
 * tests check that a failed page is asked for again on the next pull-up, and that a pull-up after
 * the last page shows a toast and leaves the count unchanged.
 */
package com.belderex.view.home;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.main.MoreNewsActivity;
import com.belderex.view.activity.main.MoreTypeActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.webview.EasyWebActivity;
import com.belderex.view.webview.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import backend.Backend;
import backend.State;

import static android.os.Looper.getMainLooper;
import static com.belderex.view.home.HomeTabTest.pull;
import static com.belderex.view.home.HomeTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreListsTest extends AppTestBase {

    /** Scrolls the list to its end and pulls up there. */
    private static void pullUpAtEnd(ListView list, android.view.View layout) {
        // Selecting the last row puts the list at its end before the drag.
        list.setSelection(list.getCount() - 1);
        // Two seconds of idling lets the selection and any posted work settle before the gesture
        // starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A negative dy drags upward, which is the load-more gesture.
        pull(layout, -1000);
    }

    @Test
    public void moreNewsPagesToTheEnd() throws Exception {
        synchronized (Backend.class) {
            // Twenty news items with ids 10 to 29 are added, enough to fill more than one page.
            for (int i = 10; i < 30; i++) {
                State.News n = new State.News();
                n.news_id = String.valueOf(i);
                n.title = "快讯" + i;
                n.create_date = "2024-09-" + i + " 08:00:00";
                Backend.state().news.add(n);
            }
        }
        MainActivity main = startMain();
        main.findViewById(R.id.tvMoreNewsForMainItem).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MoreNewsActivity more = Robolectric.buildActivity(MoreNewsActivity.class, intent).setup().get();
        ListView list = (ListView) more.findViewById(R.id.lvforNews);
        // The first page holds 20 rows.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 20);
        List<State.News> all = Backend.state().news;
        // While news is null the next page request fails, and its toast should contain 500.
        Backend.state().news = null;
        pullUpAtEnd(list, more.findViewById(R.id.refreshLayout));
        waitUntil(() -> toast() != null && toast().contains("500"));
        // The list is put back, so the next pull-up retries the page that failed.
        Backend.state().news = all;
        pullUpAtEnd(list, more.findViewById(R.id.refreshLayout));
        // 26 rows means 20 from the first page plus 6 from the second, so the failed request
        // neither skipped nor repeated a page.
        waitUntil(() -> list.getCount() == 26);
        pullUpAtEnd(list, more.findViewById(R.id.refreshLayout));
        // A pull-up past the last page shows this toast, and the count stays at 26.
        assertEquals("没了，别扯了。", ShadowToast.getTextOfLatestToast());
        assertEquals(26, list.getCount());

        // A long press opens nothing.
        View row = list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Holding between DOWN and UP, with a second of idling and an UP eventTime 1000 ms after
        // DOWN, makes this a long press, not a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(more).getNextStartedActivity());

        // Position 25 is the last of the 26 rows; a null view is enough for performItemClick to
        // reach the listener.
        list.performItemClick(null, 25, 0);
        Intent news = shadowOf(more).getNextStartedActivity();
        assertEquals(EasyWebActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("10", news.getStringExtra("news_id"));
    }

    /**
     * Every tap is expected to start WebActivity; the intent is read, and removed from the queue,
     * before it is returned.
     */
    private static Intent tap(MainActivity main, ListView list, int position) {
        list.performItemClick(null, position, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The extra "title" must match the entry, and MoreTypeActivity is then built from that same
     * intent, so it receives exactly what the home tab sent.
     */
    private static ListView openType(MainActivity main, int entry, String title) throws Exception {
        main.findViewById(entry).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra("title"));
        MoreTypeActivity more = Robolectric.buildActivity(MoreTypeActivity.class, intent).setup().get();
        ListView list = (ListView) more.findViewById(R.id.more_type_listView);
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void moreByTypeOpensArticleOrColumnByTheRules() throws Exception {
        MainActivity main = startMain();
        ListView list = openType(main, R.id.index_rl, "指数");
        // The index category has two rows: the first opens a column (TYPE 0) and the second opens
        // an article (TYPE 1).
        assertEquals(2, list.getCount());
        Intent column = tap(main, list, 0);
        assertEquals(0, column.getIntExtra("TYPE", -1));
        assertEquals("2", column.getStringExtra("column_id"));
        assertEquals("低估值蓝筹的机会", column.getStringExtra("column_name"));
        Intent trial = tap(main, list, 1);
        assertEquals(1, trial.getIntExtra("TYPE", -1));
        assertEquals("1", trial.getStringExtra("article_id"));

        // The list's context is its MoreTypeActivity, which is where its refresh layout is looked
        // up.
        pullUpAtEnd(list, ((android.app.Activity) list.getContext()).findViewById(R.id.refreshLayout));
        // With only two rows there is no second page, so the first pull-up already shows the end
        // toast.
        assertEquals("别扯了，没啦", ShadowToast.getTextOfLatestToast());

        // Pages of 20: a failed load-more is asked for again on the next pull-up.
        for (int i = 10; i < 30; i++) {
            State.Article a = new State.Article();
            a.article_id = String.valueOf(i);
            a.column_id = "1";
            a.title = "指数第" + i + "期";
            a.create_date = "2024-08-" + i + " 08:00:00";
            a.type = 1;
            Backend.state().articles.add(a);
        }
        // The category is opened again so that the new articles are part of a fresh first page.
        ListView paged = openType(main, R.id.index_rl, "指数");
        assertEquals(20, paged.getCount());
        List<State.Article> articles = Backend.state().articles;
        Backend.state().articles = null;
        pullUpAtEnd(paged, ((android.app.Activity) paged.getContext()).findViewById(R.id.refreshLayout));
        waitUntil(() -> toast() != null && toast().contains("500"));
        Backend.state().articles = articles;
        pullUpAtEnd(paged, ((android.app.Activity) paged.getContext()).findViewById(R.id.refreshLayout));
        // 22 = 20 on the first page + 2 on the retried second page.
        waitUntil(() -> paged.getCount() == 22);

        // Built without an intent, MoreTypeActivity has no type extra and shows the type-error
        // toast.
        Robolectric.buildActivity(MoreTypeActivity.class).setup();
        assertEquals("类型错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void subscribedItemsOpenAsArticles() throws Exception {
        loginSeedUser();
        synchronized (Backend.class) {
            State.Subscription s = new State.Subscription();
            s.user_id = "1";
            s.column_id = "5";
            // The far-off expiry date keeps this subscription to column 5 active.
            s.expire_date = "3000-01-01 00:00:00";
            Backend.state().subscriptions.add(s);
        }
        MainActivity main = startMain();
        ListView stocks = openType(main, R.id.finance_rl, "财经");
        Intent subscribed = tap(main, stocks, 0);
        // With the subscription, the first finance row opens as a plain article (TYPE 1).
        assertEquals(1, subscribed.getIntExtra("TYPE", -1));
        assertEquals("2", subscribed.getStringExtra("article_id"));
        ListView special = openType(main, R.id.win_rl, "赢家");
        Intent specialArticle = tap(main, special, 0);
        // The first row of the winners category opens as TYPE 2, with article id 7.
        assertEquals(2, specialArticle.getIntExtra("TYPE", -1));
        assertEquals("7", specialArticle.getStringExtra("article_id"));
        // The page loads that special column.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, specialArticle).setup().get();
        waitUntil(() -> shown(page).contains("￥50.00/月"));
        // The special-column URL ends with column id 5, the subscribed column.
        assertEquals(Constants.URL.WebApi.url_special + "5",
                shadowOf((WebView) page.findViewById(R.id.web_webView)).getLastLoadedUrl());
        assertTrue(shown(page), shown(page).contains("年度投资专题"));
    }
}
