/*
 * Robolectric tests of the Mine tab and the screens its rows open: the profile name and avatar,
 * navigation, collections with long-press delete, messages, and the About and Apply pages.
 * openMine and open are shared with WalletTest, and data comes from the fake Backend's state.
 * Native graphics lets the avatar check compare real pixel colours between loads.
 */
package com.belderex.view.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.my.AboutActivity;
import com.belderex.view.activity.my.ApplyActivity;
import com.belderex.view.activity.my.CollectionActivity;
import com.belderex.view.activity.my.FollowActivity;
import com.belderex.view.activity.my.MessageListActivity;
import com.belderex.view.activity.my.MyInfoActivity;
import com.belderex.view.activity.my.WalletActivity;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.app.APP;
import com.belderex.view.constants.Constants;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.webview.WebActivity;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import backend.State;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Native graphics, so that the avatar's pixels are real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {

    /** Logs in, starts the app and opens the Mine tab. */
    static MainActivity openMine() throws Exception {
        // Without a login the tab starts LoginActivity instead of showing the profile (see
        // mineTabAsksALoggedOutUserToLogIn).
        loginSeedUser();
        // The home page's subscribed list (not part of these jobs) is left empty.
        Backend.state().subscriptions.clear();
        // setup() runs create, start and resume, so the tabs are live before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_mtab_mine));
        return main;
    }

    /** Taps a row and builds the screen it starts. */
    static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        // The click queues an intent; the shared helper next builds the activity it names, so the
        // returned screen is the one the row really starts.
        click(from.findViewById(row));
        return next(from, screen);
    }

    /** The centre pixel of the picture Glide has put in the view (faded in, or straight from its cache), or null. */
    private static Integer avatar(ImageView view) {
        // Idling the main looper for 20 ms lets Glide deliver the image and advance any fade.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        Drawable d = view.getDrawable();
        // During a crossfade the loaded picture is layer 1 of the TransitionDrawable; layer 0 is
        // the old placeholder.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        // A placeholder or an empty view is not a GlideDrawable, so the result stays null until a
        // real image arrives.
        if (!(d instanceof GlideDrawable)) return null;
        // The drawable is drawn into an 8×8 bitmap and the centre pixel (4,4) is returned, so two
        // different images can be told apart by colour alone.
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 8, 8);
        d.draw(new Canvas(b));
        return b.getPixel(4, 4);
    }

    @Test
    public void mineTabShowsTheUserRefreshesAndOpensItsRows() throws Exception {
        MainActivity main = openMine();
        final TextView name = (TextView) main.findViewById(R.id.tvNameForMy);
        final ImageView head = (ImageView) main.findViewById(R.id.imageView);
        assertEquals("投资者小张", name.getText().toString());
        waitUntil(() -> avatar(head) != null);
        // The first colour is kept so a later load can be recognised as a different picture.
        final int first = avatar(head);

        // The name is changed on the info screen; the avatar as its upload leaves it.
        MyInfoActivity info = open(main, R.id.linearInfoForMy, MyInfoActivity.class);
        // The name row opens an edit dialog; confirming sends the name to the backend, and the
        // Mine tab must show it without being reopened.
        click(info.findViewById(R.id.linearNameForMyInfo));
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_dialog_content)).setText("小张");
        click(edit.findViewById(R.id.btn_Confirm));
        waitUntil(() -> "小张".equals(name.getText().toString()));
        // users.get(0) is the seed user that loginSeedUser logged in.
        assertEquals("小张", Backend.state().users.get(0).user_name);
        // The avatar URL is changed only on the local user info; posting RefreshLoginInfo makes
        // the tab reload it, and the wait requires a centre pixel different from the first.
        APP.getInstance().getUserInfo().setHead_img(Constants.URL.BASE_URL + "img/author1.png");
        EventBus.getDefault().post(new RefreshLoginInfo(false));
        waitUntil(() -> avatar(head) != null && avatar(head) != first);

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i]. The top bar
        // and the info row both lead to MyInfoActivity, and each getNextStartedActivity call
        // consumes one intent.
        int[] rows = {R.id.relTopForMy, R.id.linearFollowForMy, R.id.tvCollectionForMy, R.id.linearWalletForMy,
                R.id.linearMessageForMy, R.id.linearAboutForMy, R.id.linearApplyForMy, R.id.linearInfoForMy};
        Class<?>[] screens = {MyInfoActivity.class, FollowActivity.class, CollectionActivity.class, WalletActivity.class,
                MessageListActivity.class, AboutActivity.class, ApplyActivity.class, MyInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void mineTabAsksALoggedOutUserToLogIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_mtab_mine));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The profile views are never inflated for a logged-out user.
        assertNull(main.findViewById(R.id.tvNameForMy));
    }

    @Test
    public void collectionOpensAnArticleAndLongPressDeletesAfterConfirm() throws Exception {
        // An extra collection for user "1" on target "1" makes two rows in all (see the wait for
        // two children).
        State.Link older = new State.Link();
        older.user_id = "1";
        older.target_id = "1";
        Backend.state().collections.add(0, older);
        MainActivity main = openMine();
        click(main.findViewById(R.id.tvCollectionForMy));
        ActivityController<CollectionActivity> screen =
                Robolectric.buildActivity(CollectionActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        final ListView list = (ListView) screen.get().findViewById(R.id.lvforCollection);
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0).findViewById(R.id.linearWholeForCollection);
        String shown = texts(row);
        assertTrue(shown, shown.contains("科技板块配置思路") && shown.contains("A股策略精选"));

        click(row);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The first row opens WebActivity with TYPE 1 and article_id "3".
        assertEquals(1, web.getIntExtra("TYPE", -1));
        assertEquals("3", web.getStringExtra("article_id"));
        // Back from the article: the list reloads into its recycled rows.
        Backend.state().articles.get(2).title = "科技板块配置思路（修订）";
        screen.pause().resume();
        waitUntil(() -> texts(list).contains("（修订）"));

        // A long press by touch shows the confirm dialog and opens nothing when the finger lifts.
        long down = SystemClock.uptimeMillis();
        // A manual DOWN, a 1 s idle past the long-press timeout, then UP at the same point fires
        // the long press, and the lift must not also count as a click.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该收藏？", ((TextView) confirm.findViewById(R.id.dialog_center_title)).getText().toString());

        // The left button cancels, so both collections remain; a second long press and the right
        // button then delete one.
        click(confirm.findViewById(R.id.dialog_center_left));
        assertEquals(2, Backend.state().collections.size());
        row.performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_center_right));
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals(1, Backend.state().collections.size());
        assertTrue(texts(list).contains("三季度宏观数据解读"));
        // This toast uses its own view, so its text is read from that TextView rather than through
        // getTextOfLatestToast.
        assertEquals("删除成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // A reload that finds nothing left empties the list.
        Backend.state().collections.clear();
        // Resuming with the backend list empty must clear every row and show the empty view.
        screen.pause().resume();
        waitUntil(() -> list.getChildCount() == 0);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void messagesListedByTypeOrEmpty() throws Exception {
        MainActivity main = openMine();
        MessageListActivity messages = open(main, R.id.linearMessageForMy, MessageListActivity.class);
        final ListView list = (ListView) messages.findViewById(R.id.lvForMessage);
        waitUntil(() -> list.getChildCount() == 2);
        String first = texts(list.getChildAt(0)), second = texts(list.getChildAt(1));
        // The payment message comes first and the system message second; each row's text starts
        // with its type label.
        assertTrue(first, first.startsWith("支付消息") && first.contains("您已订阅《宏观经济周报》"));
        assertTrue(second, second.startsWith("系统消息") && second.contains("欢迎注册"));
        assertEquals(View.GONE, messages.findViewById(R.id.empty_view).getVisibility());

        Backend.state().messages.clear();
        // A fresh screen built directly, still logged in from openMine, must show the empty view
        // when there are no messages.
        final MessageListActivity none = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitUntil(() -> none.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aboutIsStaticAndApplyLoadsTheServerPage() throws Exception {
        MainActivity main = openMine();
        AboutActivity about = open(main, R.id.linearAboutForMy, AboutActivity.class);
        String shown = texts(about.getWindow().getDecorView());
        // About is static text and includes the version the update check compares against.
        assertTrue(shown, shown.contains("关于我们") && shown.contains("版本 1.3.0"));

        ApplyActivity apply = open(main, R.id.linearApplyForMy, ApplyActivity.class);
        WebView web = (WebView) apply.findViewById(R.id.about_webView);
        // The WebView is not rendered here, so the test reads the loaded URL and fetches the same
        // page through MOKHttp to check its content.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(Constants.URL.ApiMy.About, url);
        String page = MOKHttp.get(url).excute().body().string();
        assertTrue(page, page.contains("申请成为作者"));
    }
}
