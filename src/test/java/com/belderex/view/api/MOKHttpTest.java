/*
 * Tests how the app's HTTP helper hands back results. A success body goes to success and a
 * server-reported message to error. A refused connection gives both a toast and error. An unusable
 * body, or a success callback that throws, also reaches error. Answer records whichever callback
 * fires, and each test waits on the field it expects.
 */
package com.belderex.view.api;

import android.app.Activity;

import com.belderex.view.AppTestBase;
import com.belderex.view.activity.login.JumpLoginActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.GsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The envelope branches of MOKHttp.excute, through service calls as the app makes them. */
public class MOKHttpTest extends AppTestBase {

    /**
     * Keeps the value each callback received; a field left null means that callback never fired.
     */
    static class Answer implements IStringBack {
        String success;
        String error;

        @Override
        public void success(String result) {
            success = result;
        }

        @Override
        public void error(String error) {
            this.error = error;
        }
    }

    /**
     * A real activity provides the context that the service calls take.
     */
    private final Activity activity = Robolectric.buildActivity(JumpLoginActivity.class).setup().get();

    @Test
    public void successAndErrorCodes() throws Exception {
        final Answer ok = new Answer();
        IPublic.login(activity, SEED_PHONE, SEED_PASSWORD, ok);
        waitUntil(() -> ok.success != null);
        UserInfo user = GsonUtil.parseJSON(ok.success, UserInfo.class);
        assertEquals(SEED_PHONE, user.getTel());
        assertEquals("1", user.getUser_id());
        assertNull(ok.error);

        final Answer refused = new Answer();
        IPublic.login(activity, SEED_PHONE, "wrong-password", refused);
        waitUntil(() -> refused.error != null);
        assertEquals("密码错误", refused.error);
        assertNull(refused.success);
    }

    @Test
    public void refusedConnectionToastsAndReportsTheError() throws Exception {
        // With the backend stopped, the connection is refused.
        Backend.stop();
        final Answer answer = new Answer();
        IPublic.login(activity, SEED_PHONE, SEED_PASSWORD, answer);
        waitUntil(() -> answer.error != null);
        assertEquals("连接失败，请检查网络，稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("连接失败，请检查网络，稍后再试", answer.error);
        assertNull(answer.success);
    }

    @Test
    public void unreadableBodyOrFailingSuccessReachesError() throws Exception {
        final Answer image = new Answer();
        // An image path gives a body that ends in error, both with the default call and with an
        // explicit 5000 timeout.
        MOKHttp.get(Constants.URL.BASE_URL + "img/a.png").excute(image);
        waitUntil(() -> image.error != null);
        final Answer timed = new Answer();
        MOKHttp.get(Constants.URL.BASE_URL + "img/a.png").excute(5000, timed);
        waitUntil(() -> timed.error != null);

        // A success callback that throws has its exception message passed to error, so error holds
        // exactly the thrown text.
        final Answer failing = new Answer() {
            @Override
            public void success(String result) {
                throw new IllegalStateException("bad data");
            }
        };
        IPublic.login(activity, SEED_PHONE, SEED_PASSWORD, failing);
        waitUntil(() -> failing.error != null);
        assertEquals("bad data", failing.error);
    }
}
