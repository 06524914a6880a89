/*
 * Tests the page that the recommend dialog opens in EasyWebActivity, and the search screen.
 * recommendEntry opens the dialog from the tab bar and taps one entry, returning the intent that
 * was started. action hands a URL straight to the page's WebViewClient, so "action:" links can be
 * checked without real page script. When logged out, each action shows a login toast and starts
 * nothing. When logged in, each action starts its matching activity with ids taken from the loaded
 * article. The search checks cover a blank key, a key that matches two rows, and a key that
 * matches nothing.
 */
package com.belderex.view.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.activity.column.ColumnComplaintActivity;
import com.belderex.view.activity.column.ColumnIncomeActivity;
import com.belderex.view.activity.search.SearchActivity;
import com.belderex.view.webview.EasyWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static com.belderex.view.home.HomeTabTest.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecommendSearchTest extends AppTestBase {

    /** Opens the recommend dialog from the tab bar and taps the "股票" entry. */
    private static Intent recommendEntry(MainActivity main) {
        main.findViewById(R.id.main_tab_recommend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // 600 ms of idling lets the dialog's delayed work run before the entry is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        dialog.findViewById(R.id.recommend_ticket_img).performClick();
        // Tapping the entry must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    private static String loaded(EasyWebActivity page) {
        // Returns null until the web view has loaded a URL, which is why callers wait for it to be
        // non-null.
        return shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
    }

    private static Intent action(EasyWebActivity page, String url) {
        WebView web = (WebView) page.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The String overload is called directly and its result is ignored; any activity that was
        // started is read from the shadow instead.
        client.shouldOverrideUrlLoading(web, url);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void recommendPageChangesAndItsActionsNeedLogin() throws Exception {
        MainActivity main = startMain();
        Intent intent = recommendEntry(main);
        assertEquals(EasyWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        EasyWebActivity page = Robolectric.buildActivity(EasyWebActivity.class, intent).setup().get();
        waitUntil(() -> loaded(page) != null);
        // The page was opened while logged out, so its load shows the empty-user-id toast.
        assertEquals("用户id不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(page.getWindow().getDecorView()).contains("股票"));
        String html = new OkHttpClient().newCall(new Request.Builder().url(loaded(page)).build()).execute().body().string();
        assertTrue(html, html.contains("货币政策走向分析"));

        page.getRightTextView().performClick();
        // The right-hand button loads another article, and the wait lasts until the URL carries
        // article_id 5.
        waitUntil(() -> loaded(page).contains("article_id=5&"));
        for (String url : new String[]{"action:gratuity", "action:complaint", "action:getAuthorInfo"}) {
            // The toast record is reset first, so each assertion sees only the toast from this
            // action.
            ShadowToast.reset();
            assertNull(action(page, url));
            assertEquals("当前没账号登入状态不能操作", ShadowToast.getTextOfLatestToast());
        }

        // An ordinary link loads in the page; an action link is kept from it.
        WebView web = (WebView) page.findViewById(R.id.web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A dynamic proxy stands in for WebResourceRequest: getUrl returns the current page URL
        // and every other method returns null, which is all the request overload needs here.
        WebResourceRequest link = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(loaded(page)) : null);
        // false lets the WebView load an ordinary link itself, while true below means the client
        // handled the action link.
        assertFalse(client.shouldOverrideUrlLoading(web, link));
        assertTrue(client.shouldOverrideUrlLoading(web, "action:getColumnInfo"));
    }

    @Test
    public void loggedInRecommendActionsOpenTipComplaintAndAuthor() throws Exception {
        loginSeedUser();
        MainActivity main = startMain();
        EasyWebActivity page = Robolectric.buildActivity(EasyWebActivity.class, recommendEntry(main)).setup().get();
        waitUntil(() -> loaded(page) != null);
        // Actions are sent only after the latest dialog has closed.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        Intent tip = action(page, "action:gratuity");
        assertEquals(ColumnIncomeActivity.class.getName(), tip.getComponent().getClassName());
        // The ids in these extras come from the article that the recommend page loaded.
        assertEquals("2", tip.getStringExtra("article_id"));
        Intent complaint = action(page, "action:complaint");
        assertEquals(ColumnComplaintActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("1", complaint.getStringExtra("column_id"));
        assertEquals("宏观经济周报", complaint.getStringExtra("column_name"));
        Intent author = action(page, "action:getAuthorInfo");
        assertEquals(AuthorActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("author_id"));
    }

    private static void search(SearchActivity search, String key) {
        EditText input = (EditText) search.findViewById(R.id.etSearchForSearch);
        input.setText(key);
        // Only an ENTER key-down is sent, and it is what starts the search.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void searchListsAuthorsAndColumnsAndOpensTheAuthor() throws Exception {
        loginSeedUser();
        MainActivity main = startMain();
        main.getLeftImg().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.lvforSearch);

        // A key made only of spaces counts as empty and shows the prompt toast instead of
        // searching.
        search(search, "  ");
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search(search, "李明远");
        // The author search returns two rows; position 1 below opens the author's page.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == 2);
        String shown = texts(search.getWindow().getDecorView());
        assertTrue(shown, shown.contains("宏观经济周报") && shown.contains("新手理财课堂"));
        assertEquals(View.GONE, search.findViewById(R.id.linear_empty_data).getVisibility());
        list.performItemClick(null, 1, 0);
        Intent author = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1", author.getStringExtra("author_id"));

        search(search, "黄金");
        waitUntil(() -> search.findViewById(R.id.linear_empty_data).getVisibility() == View.VISIBLE);
        // Both the adapter and the list report 0, so the rows from the earlier search were
        // cleared, not left behind the empty view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, list.getCount());
    }
}
