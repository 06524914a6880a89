/*
 * Robolectric tests of the personal-info screen and the pages it opens: the name dialog, avatar
 * pick and upload, the agreement link and log-out, the invitation code, the password change, and
 * the account-safety page that binds QQ and WeChat. Most tests log the seed user in through the
 * shared base class. Each change is checked in the backend's in-memory user record and in the text
 * the screens show. Forms are driven through their local validation toasts first, then a server
 * refusal, then the success case.
 */
package com.belderex.view.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belderex.view.AppTestBase;
import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.activity.my.AccountSafeActivity;
import com.belderex.view.activity.my.AccountSafePhoneOKActivity;
import com.belderex.view.activity.my.ModifyPassActivity;
import com.belderex.view.activity.my.MyInfoActivity;
import com.belderex.view.activity.my.MyInvitationActivity;
import com.belderex.view.app.APP;
import com.belderex.view.constants.Constants;
import com.belderex.view.utils.wxutil.SPUtil;
import com.belderex.view.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import backend.Backend;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInfoTest extends AppTestBase {

    /**
     * The seed user is logged in before the screen is built; without a user the screen only asks
     * to log in again, as the next test shows.
     */
    private static MyInfoActivity myInfo() throws Exception {
        loginSeedUser();
        return Robolectric.buildActivity(MyInfoActivity.class).setup().get();
    }

    @Test
    public void openedWithNoUserAsksToLogInAgain() {
        Robolectric.buildActivity(MyInfoActivity.class).setup();
        assertEquals("请重新登录", toast());
    }

    @Test
    public void changeNameFromMineTab() throws Exception {
        loginSeedUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_mtab_mine);
        // The header row of the mine tab can appear after the click, so the test waits for it
        // before tapping.
        waitUntil(() -> main.findViewById(R.id.relTopForMy) != null);
        click(main, R.id.relTopForMy);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        assertTrue(shown(info).contains("投资者小张"));
        assertTrue(shown(info).contains("BX10001"));

        click(info, R.id.linearNameForMyInfo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.et_dialog_content);
        // Confirming an empty name is refused with a toast right after the click.
        click(dialog, R.id.btn_Confirm);
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("一二三四五六七八");
        click(dialog, R.id.btn_Confirm);
        // An eight-character name is accepted, stored in the backend and shown in MainActivity's
        // content as well as on this screen.
        waitUntil(() -> shown(info).contains("一二三四五六七八"));
        assertEquals("一二三四五六七八", seed().user_name);
        assertTrue(texts(main.findViewById(R.id.main_content)).contains("一二三四五六七八"));
    }

    @Test
    public void changeAvatarUploadsPickedImage() throws Exception {
        MyInfoActivity info = myInfo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info, R.id.relTopForMyInfo);
        ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sheet_items);
        // The gallery entry is the third child of the sheet's item container.
        TextView gallery = (TextView) items.getChildAt(2);
        assertEquals("从相册选择", gallery.getText().toString());
        gallery.performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        Uri image = Uri.parse("content://media/picked/1");
        // Three bytes are registered under the picked URI so the content resolver can open it, and
        // that URI is returned as the picker's result.
        shadowOf(info.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The backend stores a relative path under upload/, and the app's user info holds that
        // path with BASE_URL in front.
        waitUntil(() -> seed().head_img.startsWith("upload/"));
        waitUntil(() -> (Constants.URL.BASE_URL + seed().head_img).equals(APP.getInstance().getUserInfo().getHead_img()));
    }

    @Test
    public void logOutAndAgreement() throws Exception {
        SPUtil.rememberName(SEED_PHONE);
        SPUtil.rememberWord(SEED_PASSWORD);
        MyInfoActivity info = myInfo();
        click(info, R.id.tvTitleRightForMyInfo);
        // The title's right button opens the agreement as an ACTION_VIEW on BASE_URL plus
        // apiPublic/agreement.
        Intent agreement = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals(Constants.URL.BASE_URL + "apiPublic/agreement", agreement.getDataString());

        // Log-out opens LoginActivity, clears the user info and the saved password, and finishes
        // with RESULT_FIRST_USER for the caller.
        click(info, R.id.linearExitForMyInfo);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertNull(APP.getInstance().getUserInfo());
        assertEquals("", SPUtil.getWord());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
    }

    @Test
    public void setInvitationCode() throws Exception {
        // A second user whose code BX10002 is the valid target; the seed user's own code BX10001
        // is answered as not existing.
        State.User other = new State.User();
        other.user_id = "2";
        other.tel = "13700000003";
        other.my_invite_code = "BX10002";
        Backend.state().users.add(other);
        MyInfoActivity info = myInfo();
        click(info, R.id.linearInvitationForMyInfo);
        MyInvitationActivity invite = next(info, MyInvitationActivity.class);

        click(invite, R.id.tvCommitForWriteInvitation);
        // An empty code is refused with a toast right after the click.
        assertEquals("验证码不能为空!", ShadowToast.getTextOfLatestToast());
        type(invite, R.id.my_invitation_numb, "BX10001");
        click(invite, R.id.tvCommitForWriteInvitation);
        waitToast("邀请码不存在");
        type(invite, R.id.my_invitation_numb, "BX10002");
        click(invite, R.id.tvCommitForWriteInvitation);
        waitUntil(invite::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The accepted code is stored as the seed user's invite_code and shown back on the info
        // screen.
        assertEquals("BX10002", seed().invite_code);
        assertTrue(shown(info).contains("BX10002"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        MyInfoActivity info = myInfo();
        click(info, R.id.linearModifyForMyInfo);
        ModifyPassActivity modify = next(info, ModifyPassActivity.class);
        click(modify, R.id.bntCommitForModifyPass);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        // A wrong old password plus mismatched new ones: the mismatch toast follows the click at
        // once, before the server sees the wrong old password.
        type(modify, R.id.etNowPassForModifyPass, "000000");
        type(modify, R.id.etNewPassForModifyPass, "newpass1");
        type(modify, R.id.etTwoPassForModifyPass, "newpass2");
        click(modify, R.id.bntCommitForModifyPass);
        assertEquals("前后密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.etTwoPassForModifyPass, "newpass1");
        click(modify, R.id.bntCommitForModifyPass);
        waitToast("原密码错误");
        // After the server's refusal, the stored password is unchanged.
        assertEquals(SEED_PASSWORD, seed().password);
        type(modify, R.id.etNowPassForModifyPass, SEED_PASSWORD);
        click(modify, R.id.bntCommitForModifyPass);
        waitUntil(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", seed().password);
    }

    @Test
    public void accountSafetyBindsQqAndWeChatAndShowsPhone() throws Exception {
        MyInfoActivity info = myInfo();
        click(info, R.id.linearSafeForMyInfo);
        AccountSafeActivity safe = next(info, AccountSafeActivity.class);
        assertTrue(shown(safe).contains("手机登入"));

        // QQ binding finishes on this page, while WeChat goes through WXEntryActivity.
        click(safe, R.id.account_safe_layout_qq);
        waitToast("绑定成功");
        assertFalse(seed().qq_id.isEmpty());
        assertEquals(seed().qq_id, APP.getInstance().getUserInfo().getQq_id());
        // Tapping a bound row only toasts that it is already bound.
        click(safe, R.id.account_safe_layout_qq);
        assertEquals("已绑定QQ", ShadowToast.getTextOfLatestToast());

        // Toasts are reset so the bind-success text awaited next must come from the WeChat bind,
        // not the earlier QQ one.
        ShadowToast.reset();
        click(safe, R.id.account_safe_layout_wx);
        nextFromApp(WXEntryActivity.class);
        waitToast("绑定成功");
        assertEquals(Backend.state().wx_user.openid, seed().wx_id);
        click(safe, R.id.account_safe_layout_wx);
        assertEquals("已绑定微信", ShadowToast.getTextOfLatestToast());

        click(safe, R.id.account_safe_layout_phone);
        AccountSafePhoneOKActivity phone = next(safe, AccountSafePhoneOKActivity.class);
        // The phone row opens a page that shows the seed phone.
        assertTrue(shown(phone).contains("您的手机号：" + SEED_PHONE));
    }
}
