/*
 * Robolectric tests of each sign-in path: saved credentials used at start-up, the
 * phone-and-password form opened from a main tab, the jump page, WeChat and QQ sign-in, and the QQ
 * bind screen that either links a known phone or registers a new one. Each test builds its
 * activities directly. Where one activity starts another for a result, the test keeps the queued
 * intent and hands the result back with receiveResult to play the caller's side. The backend's
 * in-memory state is read to check outcomes and is changed up front where a case needs it, such as
 * linking the seed user to the WeChat openid.
 */
package com.belderex.view.account;

import android.content.Intent;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.login.JumpLoginActivity;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.my.AccountSafePhoneNoActivity;
import com.belderex.view.app.APP;
import com.belderex.view.utils.wxutil.SPUtil;
import com.belderex.view.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * True only when a fragment with this tag exists and is visible; a missing tag gives false,
     * because && stops before isVisible is called on a null lookup.
     */
    static boolean shown(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    @Test
    public void autoLoginWithStoredPhoneAndPassword() throws Exception {
        // The seed phone and password are saved before MainActivity starts, so the start-up path
        // has credentials to log in with.
        SPUtil.rememberName(SEED_PHONE);
        SPUtil.rememberWord(SEED_PASSWORD);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(APP::isLogin);
        assertEquals("1", APP.getInstance().getUserInfo().getUser_id());

        // Clears the in-app user before the second start so the login flag reflects only the new
        // attempt; only the saved password is swapped for a wrong one.
        APP.getInstance().setUserInfo(null);
        SPUtil.rememberWord("654321");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitToast("密码错误");
        assertFalse(APP.isLogin());
    }

    @Test
    public void consultTabWhenLoggedOutLogsInAndShowsConsult() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While logged out, the mine tab starts LoginActivity with a plain start;
        // getNextStartedActivity also takes that intent off the queue.
        click(main, R.id.main_mtab_mine);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.main_mtab_consult);
        // Peeking leaves the for-result request queued, and the intent is kept so the login result
        // can later be delivered back to MainActivity.
        Intent loginIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        LoginActivity login = next(main, LoginActivity.class);
        // The consult fragment stays hidden until the login result arrives.
        assertFalse(shown(main, "CONSULT"));

        // A ten-digit phone is refused with the phone-format toast right after the click, and a
        // valid phone with no password gets the password prompt.
        type(login, R.id.login_edit_phone, "1380013800");
        click(login, R.id.login_btn_confirm);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edit_phone, SEED_PHONE);
        click(login, R.id.login_btn_confirm);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_edit_word, "000000");
        click(login, R.id.login_btn_confirm);
        // A wrong password gets an error toast, and the login screen stays open.
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.login_edit_word, SEED_PASSWORD);
        click(login, R.id.login_btn_confirm);
        waitUntil(login::isFinishing);
        // A successful login finishes with result code 10000 and saves phone and password in
        // SPUtil for the next start-up.
        assertEquals(10000, shadowOf(login).getResultCode());
        assertEquals("投资者小张", APP.getInstance().getUserInfo().getUser_name());
        assertEquals(SEED_PHONE, SPUtil.getName());
        assertEquals(SEED_PASSWORD, SPUtil.getWord());
        // Only after MainActivity receives 10000 for its request does the consult fragment become
        // visible.
        shadowOf(main).receiveResult(loginIntent, 10000, null);
        waitUntil(() -> shown(main, "CONSULT"));
    }

    @Test
    public void jumpLoginPageOpensLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JumpLoginActivity.class).putExtra("title", "咨询");
        JumpLoginActivity page = Robolectric.buildActivity(JumpLoginActivity.class, intent).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("咨询"));
        click(page, R.id.tvJumpLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void weChatAccountAlreadyBoundLogsIn() throws Exception {
        // Setting the seed user's wx_id to the backend's WeChat openid makes the WeChat answer
        // match an existing account, so no bind screen is involved.
        State.User seed = Backend.state().users.get(0);
        seed.wx_id = Backend.state().wx_user.openid;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_wx);
        // nextFromApp drives the WXEntryActivity side of the WeChat round trip.
        nextFromApp(WXEntryActivity.class);
        waitUntil(login::isFinishing);
        assertEquals(10000, shadowOf(login).getResultCode());
        assertEquals("1", APP.getInstance().getUserInfo().getUser_id());
        assertEquals(2, APP.getInstance().getUserInfo().getType());
    }

    @Test
    public void weChatFailedAnswerClosesTheEntry() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // An auth response with errCode -1 is enough for the entry activity to finish itself.
        SendAuth.Resp failed = new SendAuth.Resp();
        failed.errCode = -1;
        entry.onResp(failed);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void qqUnboundBindsKnownPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountSafePhoneNoActivity bind = bindScreen(login, SEED_PHONE);
        // The bind screen already holds the correct code, so choosing whichever of 0000 and 1111
        // differs from it makes the first submit wrong.
        String code = text(bind, R.id.edCodeForBindMobile);
        type(bind, R.id.edCodeForBindMobile, code.equals("0000") ? "1111" : "0000");
        click(bind, R.id.tvCommitForBindMobile);
        waitToast("验证码错误");
        // After a wrong code the button still shows its first-step label, so the screen has not
        // moved on.
        assertEquals("下一步", text(bind, R.id.tvCommitForBindMobile));
        type(bind, R.id.edCodeForBindMobile, code);
        click(bind, R.id.tvCommitForBindMobile);
        waitUntil(bind::isFinishing);
        // The bind screen returns 4321; once that code is fed back, LoginActivity finishes with
        // its own 10000.
        assertEquals(4321, shadowOf(bind).getResultCode());
        State.User seed = Backend.state().users.get(0);
        assertFalse(seed.qq_id.isEmpty());
        assertEquals(seed.qq_id, APP.getInstance().getUserInfo().getQq_id());
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, 4321, null);
        assertEquals(10000, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // The next QQ log-in of the bound account logs in without the bind screen.
        APP.getInstance().setUserInfo(null);
        // With qq_id now stored on the seed user, a fresh QQ login finishes without queuing the
        // bind screen.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_qq);
        waitUntil(again::isFinishing);
        assertEquals(10000, shadowOf(again).getResultCode());
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals("1", APP.getInstance().getUserInfo().getUser_id());
    }

    @Test
    public void qqUnboundNewPhoneRegistersWithPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AccountSafePhoneNoActivity bind = bindScreen(login, "13700000001");
        click(bind, R.id.tvCommitForBindMobile);
        // An unknown phone with a correct code moves the bind screen to its password step, seen as
        // the button label changing.
        waitUntil(() -> "确定".equals(text(bind, R.id.tvCommitForBindMobile)));
        // The password fields reuse the regist_ ids, and a mismatch is refused with a toast right
        // after the click.
        type(bind, R.id.regist_edit_code, "abc123");
        type(bind, R.id.regist_edit_word1, "abc124");
        click(bind, R.id.tvCommitForBindMobile);
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.regist_edit_word1, "abc123");
        click(bind, R.id.tvCommitForBindMobile);
        waitUntil(bind::isFinishing);
        assertEquals(4321, shadowOf(bind).getResultCode());
        // The new account follows the seed user at index 1, holding the typed phone, the password
        // and a QQ id.
        State.User u = Backend.state().users.get(1);
        assertEquals("13700000001", u.tel);
        assertEquals("abc123", u.password);
        assertFalse(u.qq_id.isEmpty());
        assertEquals(u.user_id, APP.getInstance().getUserInfo().getUser_id());
    }

    /** Signs in with QQ (not bound yet), opens the bind screen and enters the phone and its code. */
    private static AccountSafePhoneNoActivity bindScreen(LoginActivity login, String phone) throws Exception {
        click(login, R.id.login_qq);
        // QQ login of an unbound account leaves no user info and starts the bind screen for
        // result; the test waits for that request.
        waitUntil(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        assertNull(APP.getInstance().getUserInfo());
        Intent intent = shadowOf(login).peekNextStartedActivityForResult().intent;
        // The bind activity is built from the exact intent LoginActivity queued, so it gets the
        // extras the app passed.
        AccountSafePhoneNoActivity bind = Robolectric.buildActivity(AccountSafePhoneNoActivity.class, intent).setup().get();
        type(bind, R.id.etMobileNumberForBindMobile, phone);
        click(bind, R.id.tvGetCodeForBindMobile);
        waitToast("发送成功");
        // Backend.verifyCode reads back the code the backend issued for this phone after the
        // successful send.
        type(bind, R.id.edCodeForBindMobile, Backend.verifyCode(phone));
        return bind;
    }
}
