/*
 * Robolectric tests of registration and password recovery: registering with a verification code
 * and an invite code, the recovery offer for a phone already registered, and resetting a password
 * by code before logging in with it. Each form is walked through its checks one field at a time,
 * each click showing the toast for the first missing field, before the server-side errors and the
 * success path. Codes are read back with Backend.verifyCode after the send step, and results are
 * checked in the backend's user list.
 */
package com.belderex.view.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.login.FindWordActivity;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.regist.RegistActivity;
import com.belderex.view.app.APP;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistTest extends AppTestBase {
    /**
     * A phone that is not among the seeded users.
     */
    private static final String PHONE = "13700000002";

    @Test
    public void registerWithVerifyCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tv_regist);
        RegistActivity reg = next(login, RegistActivity.class);
        type(reg, R.id.regist_edit_phone, PHONE);
        click(reg, R.id.regist_btn_getCode);
        waitToast("发送成功");

        // Fields are checked in order of code, password, then the agreement box, and each click
        // stops at the first gap.
        click(reg, R.id.regist_btn_confirm);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Reads the code the backend generated for this phone during the earlier send.
        type(reg, R.id.regist_edit_code, Backend.verifyCode(PHONE));
        click(reg, R.id.regist_btn_confirm);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.regist_edit_word1, "pass1234");
        click(reg, R.id.regist_btn_confirm);
        assertEquals("请先阅读并同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.cbxAgreeForRegRegPhone)).setChecked(true);
        // An unknown invite code passes the local checks but is refused by the server.
        type(reg, R.id.regist_edit_invite, "BX99999");
        click(reg, R.id.regist_btn_confirm);
        waitToast("邀请码不存在");

        type(reg, R.id.regist_edit_invite, "BX10001");
        click(reg, R.id.regist_btn_confirm);
        waitUntil(APP::isLogin);
        // The new user follows the seed user at index 1 with the typed phone, password and invite
        // code. It is logged in, and the register screen starts MainActivity and finishes.
        State.User u = Backend.state().users.get(1);
        assertEquals(PHONE, u.tel);
        assertEquals("pass1234", u.password);
        assertEquals("BX10001", u.invite_code);
        assertEquals(u.user_id, APP.getInstance().getUserInfo().getUser_id());
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registeredPhoneOffersPasswordReset() throws Exception {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // A ten-digit number leaves the get-code button disabled; the seeded phone makes it
        // tappable.
        type(reg, R.id.regist_edit_phone, "1380013800");
        assertFalse(reg.findViewById(R.id.regist_btn_getCode).isEnabled());
        type(reg, R.id.regist_edit_phone, SEED_PHONE);
        click(reg, R.id.regist_btn_getCode);
        // For a registered phone, the server's answer opens a dialog whose right button starts
        // FindWordActivity with that phone in the intent.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机号码已注册"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.dialog_center_right);
        Intent intent = shadowOf(reg).getNextStartedActivity();
        assertEquals(FindWordActivity.class.getName(), intent.getComponent().getClassName());
        FindWordActivity find = Robolectric.buildActivity(FindWordActivity.class, intent).setup().get();
        assertTrue(texts(find.getWindow().getDecorView()).contains(SEED_PHONE));
        // Typing a code enables the next button before anything is submitted.
        type(find, R.id.findword_edit_code, "1234");
        assertTrue(find.findViewById(R.id.findword_btn_nextAndDone).isEnabled());
    }

    @Test
    public void resetPasswordWithVerifyCodeThenLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_tv_findword);
        FindWordActivity find = next(login, FindWordActivity.class);
        type(find, R.id.findword_edit_phone, SEED_PHONE);
        click(find, R.id.findword_tv_getCode);
        waitToast("发送成功");
        String code = Backend.verifyCode(SEED_PHONE);
        // Whichever of 0000 and 1111 differs from the real code gives a sure wrong first try.
        type(find, R.id.findword_edit_code, code.equals("0000") ? "1111" : "0000");
        assertTrue(find.findViewById(R.id.findword_btn_nextAndDone).isEnabled());
        click(find, R.id.findword_btn_nextAndDone);
        waitToast("验证码错误");
        type(find, R.id.findword_edit_code, code);
        click(find, R.id.findword_btn_nextAndDone);
        // A correct code switches the screen to its new-password step, seen as the button label
        // changing.
        waitUntil(() -> "确定".equals(text(find, R.id.findword_btn_nextAndDone)));

        type(find, R.id.findword_edit_new_word1, "newpass1");
        type(find, R.id.findword_edit_new_word2, "newpass2");
        click(find, R.id.findword_btn_nextAndDone);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(find, R.id.findword_edit_new_word2, "newpass1");
        click(find, R.id.findword_btn_nextAndDone);
        waitUntil(find::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Recovery changes the seed user's stored password, and the LoginActivity still open from
        // the start then logs in with it.
        assertEquals("newpass1", Backend.state().users.get(0).password);

        type(login, R.id.login_edit_phone, SEED_PHONE);
        type(login, R.id.login_edit_word, "newpass1");
        click(login, R.id.login_btn_confirm);
        waitUntil(login::isFinishing);
        assertEquals("1", APP.getInstance().getUserInfo().getUser_id());
    }
}
