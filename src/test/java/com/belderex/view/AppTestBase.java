package com.belderex.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belderex.view.api.MOKHttp;
import com.belderex.view.app.APP;
import com.belderex.view.constants.Constants;
import com.belderex.view.model.UserInfo;
import com.belderex.view.utils.GsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;
import backend.State;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test in Robolectric against a fresh backend replacement. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String SEED_PHONE = "13800138000";
    public static final String SEED_PASSWORD = "123456";

    @Before
    public void startBackend() {
        // start then reset, so every test begins from the same backend state.
        Backend.start();
        Backend.reset();
    }

    @After
    public void logOut() throws Exception {
        // An answer still in flight would reach the next test's looper before that test's setup is done.
        for (int i = 0; i < 100 && OkHttpUtils.getClient().dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(50);
        }
        // ButterKnife ignores clicks until the main looper runs after the last one, across tests too.
        shadowOf(getMainLooper()).idle();
        // The user is cleared last, so the next test starts logged out.
        APP.getInstance().setUserInfo(null);
    }

    /** Logs the seed user in as MainActivity's auto-login does, through the app's own request and model. */
    public static UserInfo loginSeedUser() throws Exception {
        // excute runs the request on this thread and returns once the reply has arrived.
        Response response = MOKHttp.post(Constants.URL.BASE_URL + Constants.URL.ApiPublic.Login)
                .addParams("tel", SEED_PHONE).addParams("password", SEED_PASSWORD).excute();
        // The user object sits under "data" in the JSON reply.
        UserInfo user = GsonUtil.parseJSON(new JSONObject(response.body().string()).getString("data"), UserInfo.class);
        APP.getInstance().setUserInfo(user);
        return user;
    }

    /** Idles the main looper until the condition holds (server answers arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Allows 200 rounds with a 25 ms sleep each, about 5 s plus idle time, before the final
        // check fails the test.
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(25);
        }
        assertTrue("condition not met in time", condition.call());
    }

    /** The texts of the visible views under root, one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** The visible texts of the screen, one per line. */
    public static String shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user would: after the screen has settled (ButterKnife drops a click until the last one's post ran). */
    public static void click(Object screen, int id) {
        shadowOf(getMainLooper()).idle();
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : ((Dialog) screen).getWindow().getDecorView();
        root.findViewById(id).performClick();
    }

    /** A tap; the looper then runs, as ButterKnife's click listeners take no second tap before it does. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The text of the latest toast, plain or with its own text view (ToastUtil.getToastView). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast built with its own TextView carries no plain text, so the text is read from that
        // view.
        return t != null && t.getView() instanceof TextView ? ((TextView) t.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    public static void waitToast(final String text) throws Exception {
        try {
            waitUntil(() -> text.equals(toast()));
        } catch (AssertionError e) {
            // On timeout this reports both the expected text and the last one seen, instead of the
            // bare timeout message.
            assertEquals(text, toast());
        }
    }

    /** Builds the activity that "from" started last, after checking its class. */
    public static <T extends Activity> T next(ContextWrapper from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume with the captured intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** What the app started through the application context (the WeChat stand-in). */
    public static <T extends Activity> T nextFromApp(Class<T> type) {
        return next(RuntimeEnvironment.getApplication(), type);
    }

    /** The seed user as the backend holds it. */
    public static State.User seed() {
        // The seed user is the first entry in the backend's user list.
        return Backend.state().users.get(0);
    }
}
