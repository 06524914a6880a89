/*
 * Robolectric tests for the column and article screens against the in-process Backend state. They
 * cover the WebActivity bar for a column, article or special column page, the Column tab's lists
 * with pull-to-refresh and paging, subscribing through the pay screen, tipping, commenting,
 * complaining, the author page's routing, amount parsing and the free-read list. Activities built
 * through start() are recorded and taken down after each test, and follow() builds the next screen
 * from the Intent the current one started. pull() fakes a finger drag on a list's parent layout.
 * pageLink() feeds an "action:" URL to the page's WebViewClient the way a tapped link would. Money
 * is held in cents throughout, so the seed user's 20000 shows as ￥200.0.
 */
package com.belderex.view.column;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.activity.column.ColumnCommentActivity;
import com.belderex.view.activity.column.ColumnComplaintActivity;
import com.belderex.view.activity.column.ColumnDetailActivity;
import com.belderex.view.activity.column.ColumnFreeReadActivity;
import com.belderex.view.activity.column.ColumnIncomeActivity;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.column.ColumnListActivity;
import com.belderex.view.activity.column.ColumnPayActivity;
import com.belderex.view.activity.my.IncomeActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.utils.DecimalUtil;
import com.belderex.view.webview.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Backend;
import backend.State;
import cn.sharesdk.framework.Platform;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ColumnJobsTest extends AppTestBase {
    /**
     * Controllers of the activities built through start(), plus one added by hand where a test
     * builds its controller itself.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        // setup() left each of these resumed, so pause, stop and destroy run in lifecycle order.
        // Screens from one test do not keep running into the next.
        for (ActivityController<?> c : started)
            c.pause().stop().destroy();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Builds the activity that "from" started last, after checking its class. */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the Intent, so each call needs its own start by from.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static Intent web(int type, String articleId, String columnId, String columnName) {
        // The tests use TYPE 0 for a column page, 1 for an article and 2 for a special column. The
        // ids that do not apply to a type are passed as null.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("article_id", articleId);
        intent.putExtra("column_id", columnId);
        intent.putExtra("column_name", columnName);
        return intent;
    }

    private static void waitShown(final Activity a, final String text) throws Exception {
        waitUntil(() -> shown(a).contains(text));
    }

    private static void waitRows(final ListView list, final int n) throws Exception {
        // The adapter is null until the first load, and the wait needs the count to equal n
        // exactly.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
    }

    private static void tapRow(ListView list, int position) {
        // Idling first lets the list lay out its children. getChildAt takes a visible index, so
        // position is shifted by the first visible position; position 2 with row 0 at the top is
        // child 2.
        shadowOf(getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
    }

    /** A finger drag on the pull-to-refresh layout: down to reload, up to load more. */
    private static void pull(View layout, boolean down) {
        // Advancing the clock one second first lets delayed work from an earlier pull finish
        // before this drag starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The drag starts at mid-height and moves 20 px per step for 20 steps, 400 px in all. It
        // ends with UP at the same 400 px, downwards to reload or upwards to load more.
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 20; i++)
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + (down ? 20 : -20) * i, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + (down ? 400 : -400), 0));
    }

    /** A tap on a link of the page, which navigates to an "action:" URL. */
    private static void pageLink(Activity web, String url) {
        WebView view = (WebView) web.findViewById(R.id.web_webView);
        // Calling the client directly runs the activity's "action:" handling without any page
        // being loaded.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    // J14: an article page with its bar; like, collect, uncollect, share and the author link.
    @Test
    public void readArticleLikeCollectShareAuthor() throws Exception {
        loginSeedUser();
        final WebActivity web = start(WebActivity.class, web(1, "4", null, null));
        // A logged-in load adds user_id to the article URL. The shared URL checked below does not
        // have it.
        assertEquals(Constants.URL.BASE_URL + "webApi/article?article_id=4&user_id=1",
                shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
        waitShown(web, "￥19.90/月");
        TextView point = (TextView) web.findViewById(R.id.web_point_tv);
        assertEquals("5", point.getText().toString());
        assertTrue(web.findViewById(R.id.web_subscribe_btn).isShown());

        // A like raises the count from 5 to 6, turns the count to the app colour and stores one
        // like for article 4. A second like is refused, and there is still one like.
        click(point);
        waitUntil(() -> "6".equals(point.getText().toString()));
        assertEquals(web.getResources().getColor(R.color.appColor), point.getCurrentTextColor());
        assertEquals("4", Backend.state().likes.get(0).target_id);
        click(point);
        waitToast("您已经点过赞了");
        assertEquals(1, Backend.state().likes.size());

        TextView collect = (TextView) web.findViewById(R.id.web_collect_tv);
        // The collections list holds 1 before, 2 after collecting and 1 again after uncollecting.
        // The collected label takes the same colour as the liked count.
        click(collect);
        waitToast("收藏成功");
        assertEquals("已收藏", collect.getText().toString());
        assertEquals(point.getCurrentTextColor(), collect.getCurrentTextColor());
        assertEquals(2, Backend.state().collections.size());
        click(collect);
        waitToast("取消收藏");
        assertEquals("收藏", collect.getText().toString());
        assertEquals(1, Backend.state().collections.size());

        // Cleared first, so the checks below read this share and not one left from earlier.
        Platform.lastShare = null;
        click(web.findViewById(R.id.web_share_tv));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.column_share_friends_tv));
        assertFalse(share.isShowing());
        assertEquals("低估值蓝筹的机会", Platform.lastShare.getTitle());
        assertEquals(Constants.URL.BASE_URL + "webApi/article?article_id=4", Platform.lastShare.getUrl());

        // The author link starts the author screen for the article's author, "2".
        pageLink(web, "action:getAuthorInfo");
        assertEquals("2", shadowOf(web).getNextStartedActivity().getStringExtra("author_id"));
    }

    // J14 (types 0 and 2) and J15 (free read): the column's bar, its free list, the special column's bar.
    @Test
    public void columnPageFreeReadAndSpecialColumn() throws Exception {
        loginSeedUser();
        WebActivity column = start(WebActivity.class, web(0, null, "2", "A股策略精选"));
        waitShown(column, "￥19.90/月");
        assertTrue(column.findViewById(R.id.web_subscribe_btn).isShown());
        // A column page (type 0) shows the subscribe button but no like count. Its free-read link
        // starts the list with isFree set for the column's author.
        assertFalse(column.findViewById(R.id.web_point_tv).isShown());
        click(column.findViewById(R.id.web_free_read_tv));
        Intent free = shadowOf(column).getNextStartedActivity();
        assertTrue(free.getBooleanExtra("isFree", false));
        assertEquals("2", free.getStringExtra("author_id"));
        ColumnListActivity list = start(ColumnListActivity.class, free);
        ListView rows = (ListView) list.findViewById(R.id.column_list_listView);
        waitRows(rows, 1);
        String texts = shown(list);
        assertTrue(texts, texts.contains("A股策略精选") && texts.contains("科技板块配置思路") && texts.contains("免费试读"));
        // The single free row opens its article as TYPE 1 with id "3".
        tapRow(rows, 0);
        Intent article = shadowOf(list).getNextStartedActivity();
        assertEquals(1, article.getIntExtra("TYPE", 0));
        assertEquals("3", article.getStringExtra("article_id"));

        WebActivity special = start(WebActivity.class, web(2, null, "5", "年度投资专题"));
        waitShown(special, "￥50.00/月");
        assertTrue(special.findViewById(R.id.web_subscribe_btn).isShown());
        // The special column page (type 2) has no free-read link.
        assertFalse(special.findViewById(R.id.web_free_read_tv).isShown());
    }

    // J15 and J17: the Column tab (purchased, recommended), its taps, pulls and the purchased column's article list.
    @Test
    public void columnTabListsAndColumnArticles() throws Exception {
        // No user is logged in yet. The recommended list loads 3 rows, the purchased list has no
        // adapter, and pulling it asks for a login instead.
        final MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_mtab_column));
        waitUntil(() -> main.findViewById(R.id.column_left_listView) != null);
        ListView bought = (ListView) main.findViewById(R.id.column_left_listView);
        ListView recommended = (ListView) main.findViewById(R.id.column_right_listview);
        waitRows(recommended, 3);
        assertNull(bought.getAdapter());
        pull((View) bought.getParent(), true);
        waitToast("登录获取更多数据");
        // The third recommended row is the special column, so it starts WebActivity with TYPE 2
        // for column "5".
        tapRow(recommended, 2);
        Intent special = shadowOf(main).getNextStartedActivity();
        assertEquals(2, special.getIntExtra("TYPE", 0));
        assertEquals("5", special.getStringExtra("column_id"));

        // After login the same pull loads the one purchased column. Tapping it opens that column's
        // latest article, "2".
        loginSeedUser();
        pull((View) bought.getParent(), true);
        waitRows(bought, 1);
        assertTrue(shown(main).contains("宏观经济周报"));
        tapRow(bought, 0);
        Intent latest = shadowOf(main).getNextStartedActivity();
        assertEquals(1, latest.getIntExtra("TYPE", 0));
        assertEquals("2", latest.getStringExtra("article_id"));

        // Pages of 10: a failed load-more is asked for again on the next pull-up.
        for (int i = 0; i < 10; i++)
            Backend.state().subscriptions.add(Backend.state().subscriptions.get(0));
        // Ten copies of the first subscription make 11 in all. The reload fills one page of 10
        // rows.
        pull((View) bought.getParent(), true);
        waitRows(bought, 10);
        List<State.Subscription> subscriptions = Backend.state().subscriptions;
        // With the list set to null the server fails and the toast carries the 500 code. The next
        // pull-up, after the list is restored, asks for the same page and adds the 11th row. A
        // further pull-up finds nothing more.
        Backend.state().subscriptions = null;
        bought.setSelection(9);
        pull((View) bought.getParent(), false);
        waitUntil(() -> toast() != null && toast().contains("500"));
        Backend.state().subscriptions = subscriptions;
        pull((View) bought.getParent(), false);
        waitRows(bought, 11);
        bought.setSelection(10);
        pull((View) bought.getParent(), false);
        waitToast("没了，别扯了。");

        // Ten more articles for column 1. The first page shows 10, and load-more reaches 12, so
        // the column held 2 articles before.
        for (int i = 0; i < 10; i++) {
            State.Article a = new State.Article();
            a.article_id = "9" + i;
            a.column_id = "1";
            a.title = "周报第" + i + "期";
            a.create_date = "2024-09-0" + i + " 09:00:00";
            Backend.state().articles.add(a);
        }
        // The row's author area opens the purchased column's article list, which shows no
        // free-read label.
        click(bought.getChildAt(0).findViewById(R.id.column_left_item_author_layout));
        ColumnListActivity list = follow(main, ColumnListActivity.class);
        ListView rows = (ListView) list.findViewById(R.id.column_list_listView);
        waitRows(rows, 10);
        assertFalse(shown(list).contains("免费试读"));
        rows.setSelection(9);
        pull((View) rows.getParent(), false);
        waitRows(rows, 12);
        // Clears the earlier end-of-list toast, so the wait below needs a new one from this list.
        ShadowToast.reset();
        rows.setSelection(11);
        pull((View) rows.getParent(), false);
        waitToast("没了，别扯了。");
    }

    // J16: subscribing from the column page pays from the wallet and puts the column in the purchased list.
    @Test
    public void subscribeColumnFromItsPage() throws Exception {
        // The seed user starts with one purchased column.
        loginSeedUser();
        final MainActivity main = start(MainActivity.class, null);
        click(main.findViewById(R.id.main_mtab_column));
        waitUntil(() -> main.findViewById(R.id.column_left_listView) != null);
        ListView bought = (ListView) main.findViewById(R.id.column_left_listView);
        waitRows(bought, 1);

        WebActivity column = start(WebActivity.class, web(0, null, "2", "A股策略精选"));
        waitShown(column, "￥19.90/月");
        click(column.findViewById(R.id.web_subscribe_btn));
        ColumnPayActivity pay = follow(column, ColumnPayActivity.class);
        // The pay screen shows the 20000-cent balance as ￥200.0 and the 1990-cent price as ￥19.9.
        // Paying leaves 18010, and the Column tab's purchased list grows to 2 without a manual
        // pull.
        waitShown(pay, "剩余余额：￥200.0");
        assertTrue(shown(pay).contains("￥19.9"));
        click(pay.findViewById(R.id.column_pay_btn));
        waitToast("订阅成功");
        assertTrue(pay.isFinishing());
        assertEquals(20000 - 1990, seed().balance);
        waitRows(bought, 2);
        assertTrue(shown(main).contains("A股策略精选"));

        // The pay screen was started for a result. Passing its result code back makes the column
        // page hide its subscribe button.
        shadowOf(column).receiveResult(shadowOf(column).getNextStartedActivityForResult().intent,
                shadowOf(pay).getResultCode(), null);
        waitUntil(() -> !column.findViewById(R.id.web_subscribe_btn).isShown());

        // A free column is subscribed the same way, at no cost.
        WebActivity free = start(WebActivity.class, web(0, null, "3", "新手理财课堂"));
        // The free column's pay screen shows 18010 cents as ￥180.1. Subscribing to it leaves the
        // balance unchanged.
        waitShown(free, "免费");
        click(free.findViewById(R.id.web_subscribe_btn));
        ColumnPayActivity freePay = follow(free, ColumnPayActivity.class);
        waitShown(freePay, "剩余余额：￥180.1");
        click(freePay.findViewById(R.id.column_pay_btn));
        waitRows(bought, 3);
        assertEquals("订阅成功", toast());
        // Scrolling to the third row lays it out, so its text can be found among the list's
        // children.
        bought.setSelection(2);
        waitUntil(() -> texts(bought).contains("新手理财课堂"));
        assertEquals(20000 - 1990, seed().balance);
    }

    // J16: money spent elsewhere: the server refuses, and back on the screen pay is off and recharge is offered.
    @Test
    public void subscribeWithTooLittleMoneyLeadsToRecharge() throws Exception {
        loginSeedUser();
        WebActivity special = start(WebActivity.class, web(2, null, "5", "年度投资专题"));
        waitShown(special, "￥50.00/月");
        click(special.findViewById(R.id.web_subscribe_btn));
        // Built here rather than through start(), because the test needs the controller to pause
        // and resume the screen. It is still added to started for teardown.
        ActivityController<ColumnPayActivity> c =
                Robolectric.buildActivity(ColumnPayActivity.class, shadowOf(special).getNextStartedActivity()).setup();
        started.add(c);
        ColumnPayActivity pay = c.get();
        waitShown(pay, "剩余余额：￥200.0");
        // The balance is cut to 100 cents after the screen showed 20000. The screen still allows
        // paying, so the refusal comes from the server and no subscription is added.
        seed().balance = 100;
        click(pay.findViewById(R.id.column_pay_btn));
        waitToast("余额不足，请先充值");
        assertFalse(pay.isFinishing());
        assertEquals(1, Backend.state().subscriptions.size());
        // Pausing and resuming reloads the balance as ￥1.0. This turns pay off and shows the
        // low-balance notice with its recharge link, which opens IncomeActivity.
        c.pause().resume();
        waitShown(pay, "剩余余额：￥1.0");
        assertTrue(pay.findViewById(R.id.column_pay_less_balance).isShown());
        assertFalse(pay.findViewById(R.id.column_pay_btn).isEnabled());
        click(pay.findViewById(R.id.column_pay_recharge));
        assertEquals(IncomeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    // J19: tip from the article page's link: balance, amount checks, the wallet pays the author.
    @Test
    public void tipAuthor() throws Exception {
        // Without a login the tip link opens the login screen. After login the same link opens the
        // tip screen.
        WebActivity web = start(WebActivity.class, web(1, "4", null, null));
        pageLink(web, "action:gratuity");
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        loginSeedUser();
        pageLink(web, "action:gratuity");
        ColumnIncomeActivity tip = follow(web, ColumnIncomeActivity.class);
        waitShown(tip, "剩余余额：￥200.0");
        View pay = tip.findViewById(R.id.column_income_pay);
        click(pay);
        assertEquals("请输入金额", toast());
        EditText amount = (EditText) tip.findViewById(R.id.column_income_edit);
        // A lone "." is turned into "0.". An amount of 300 is over the ￥200.0 balance, so pay is
        // off until the 50 button replaces it.
        amount.setText(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("300");
        assertTrue(tip.findViewById(R.id.column_income_less_balance).isShown());
        assertFalse(pay.isEnabled());
        click(tip.findViewById(R.id.column_income_50_tv));
        assertEquals("50", amount.getText().toString());
        assertTrue(pay.isEnabled());
        click(pay);
        waitToast("打赏成功");
        assertTrue(tip.isFinishing());
        // A 50 tip moves 5000 cents: the seed balance goes from 20000 to 15000, and the second
        // author's income becomes 5000.
        assertEquals(15000, seed().balance);
        assertEquals(5000, Backend.state().authors.get(1).income);

        // 20000000 cents shows as ￥200000.0, so the balance does not limit the amount. The 99999
        // cap refuses 100000 and writes the cap into the field.
        seed().balance = 20000000;
        tip = start(ColumnIncomeActivity.class, new Intent().putExtra("article_id", "4"));
        waitShown(tip, "剩余余额：￥200000.0");
        amount = (EditText) tip.findViewById(R.id.column_income_edit);
        amount.setText("100000");
        click(tip.findViewById(R.id.column_income_pay));
        assertEquals("最高打赏金额为99999。", toast());
        assertEquals("99999", amount.getText().toString());
    }

    // J20: comment from the article's bar; empty text and a closed article are refused.
    @Test
    public void commentOnArticle() throws Exception {
        loginSeedUser();
        // Article 7 refuses comments with a toast and starts no screen.
        WebActivity closed = start(WebActivity.class, web(1, "7", null, null));
        waitShown(closed, "￥50.00/月");
        click(closed.findViewById(R.id.web_comment_tv));
        assertEquals("该文章暂不能评论", toast());
        assertNull(shadowOf(closed).getNextStartedActivity());

        // The article_name extra is the title the comment screen shows. An empty comment is
        // refused before anything is stored.
        WebActivity web = start(WebActivity.class, web(1, "4", null, null).putExtra("article_name", "低估值蓝筹的机会"));
        waitShown(web, "￥19.90/月");
        click(web.findViewById(R.id.web_comment_tv));
        ColumnCommentActivity comment = follow(web, ColumnCommentActivity.class);
        assertTrue(shown(comment).contains("低估值蓝筹的机会"));
        click(comment.findViewById(R.id.comment_commit_btn));
        assertEquals("请输入评论内容", toast());
        ((EditText) comment.findViewById(R.id.comment_info_edit)).setText("分析得很到位");
        click(comment.findViewById(R.id.comment_commit_btn));
        waitToast("留言成功");
        assertTrue(comment.isFinishing());
        assertEquals("4", Backend.state().comments.get(0).article_id);
        assertEquals("分析得很到位", Backend.state().comments.get(0).content);
    }

    // J21: complain about the column from the page's link; phone and content checks.
    @Test
    public void complainAboutColumn() throws Exception {
        // No login here: complaining about a column works without one. A 7-digit phone fails
        // first, then empty content.
        WebActivity web = start(WebActivity.class, web(0, null, "2", "A股策略精选"));
        waitShown(web, "￥19.90/月");
        pageLink(web, "action:complaint");
        ColumnComplaintActivity complaint = follow(web, ColumnComplaintActivity.class);
        assertTrue(shown(complaint).contains("A股策略精选"));
        EditText phone = (EditText) complaint.findViewById(R.id.complaint_phone_tv);
        View commit = complaint.findViewById(R.id.complaint_commit_btn);
        phone.setText("1380013");
        click(commit);
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13912345678");
        click(commit);
        assertEquals("请输入投诉信息", toast());
        ((EditText) complaint.findViewById(R.id.complaint_info_edit)).setText("内容与简介不符");
        click(commit);
        waitToast("投诉成功");
        assertTrue(complaint.isFinishing());
        State.Complaint saved = Backend.state().complaints.get(0);
        // A column complaint is saved with type "1", the column id and the phone number given.
        assertEquals("1", saved.type);
        assertEquals("2", saved.column_id);
        assertEquals("13912345678", saved.tel);
    }

    /**
     * Each author in these tests has two columns, and the wait needs both rows to be loaded.
     */
    private ListView authorColumns(String authorId) throws Exception {
        final AuthorActivity author = start(AuthorActivity.class, new Intent().putExtra("author_id", authorId));
        ListView columns = (ListView) author.findViewById(R.id.lvForAuthor);
        waitRows(columns, 2);
        return columns;
    }

    private static Intent tapColumn(ListView columns, int row, boolean top, Activity opener) {
        // getView with no recycled view builds a fresh row, so rows that are not on screen can be
        // tapped too. top picks the author area and false picks the bottom area. The Intent is
        // read from opener, the activity the tap's start is recorded on.
        click(columns.getAdapter().getView(row, null, columns).findViewById(top ? R.id.column_left_item_author_layout : R.id.linearBottomForListItem));
        return shadowOf(opener).getNextStartedActivity();
    }

    // J24: the author page opens a column or its latest article by the adapter's rules.
    @Test
    public void authorPageOpensColumnOrArticle() throws Exception {
        loginSeedUser();
        final MainActivity main = start(MainActivity.class, null);
        ListView columns = authorColumns("1");
        Activity author = (Activity) columns.getContext();
        // column 1, subscribed: the top opens its article list, the bottom its latest article
        Intent list = tapColumn(columns, 0, true, author);
        assertEquals(ColumnListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("1", list.getStringExtra("column_id"));
        assertFalse(list.getBooleanExtra("isFree", true));
        assertEquals("2", tapColumn(columns, 0, false, main).getStringExtra("article_id"));
        // column 3, unsubscribed, its latest article not free to try: the column page
        Intent page = tapColumn(columns, 1, false, author);
        assertEquals(0, page.getIntExtra("TYPE", -1));
        assertEquals("3", page.getStringExtra("column_id"));

        // Setting this flag on the fourth article makes column 2's latest article free to try, so
        // its bottom tap opens the article.
        Backend.state().articles.get(3).is_try_read = 1;
        columns = authorColumns("2");
        // column 2, unsubscribed, its latest article free to try: the bottom opens it
        assertEquals("4", tapColumn(columns, 0, false, main).getStringExtra("article_id"));
        // column 5, special, unsubscribed: the special page; subscribed: its latest article
        page = tapColumn(columns, 1, true, (Activity) columns.getContext());
        assertEquals(2, page.getIntExtra("TYPE", -1));
        assertEquals("5", page.getStringExtra("column_id"));
        // An expiry far in the future makes this subscription count. The special column's top then
        // opens its latest article, "7", as TYPE 1 instead of the special page.
        State.Subscription s = new State.Subscription();
        s.user_id = "1";
        s.column_id = "5";
        s.expire_date = "3000-01-01 00:00:00";
        Backend.state().subscriptions.add(s);
        columns = authorColumns("2");
        page = tapColumn(columns, 1, true, (Activity) columns.getContext());
        assertEquals(1, page.getIntExtra("TYPE", -1));
        assertEquals("7", page.getStringExtra("article_id"));
    }

    // Amounts are read the same in a locale with a decimal comma.
    @Test
    public void amountsInAnyLocale() {
        Locale before = Locale.getDefault();
        // Germany writes decimals with a comma. dec2money must still read 1999 cents as 19.99,
        // with no tolerance. The old default is restored even when the assertion fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(19.99, DecimalUtil.dec2money("1999"), 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    // J52: the free-read list opens with what its code holds, and a row opens the work detail.
    @Test
    public void freeReadListOpensDetail() {
        ColumnFreeReadActivity free = start(ColumnFreeReadActivity.class, null);
        ListView list = (ListView) free.findViewById(R.id.column_freeRead_listView);
        // The list starts with no rows. An item click at position 0 with a null view still opens
        // the work detail screen.
        assertEquals(0, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        ColumnDetailActivity detail = follow(free, ColumnDetailActivity.class);
        assertTrue(shown(detail).contains("作品详情"));
    }
}
