/*
 * Shows the logged-in user's profile and lets them change the avatar and display name, open other
 * account screens, and log out. Profile data comes from the in-memory user held by APP. Name and
 * avatar edits write into that object and then post RefreshLoginInfo on EventBus; the event comes
 * back to onEventHandler, which repaints the screen through loadUserInfo. The avatar path runs
 * from a bottom sheet, through a permission request, to the image picker and onActivityResult,
 * then to an upload. The request code chosen at the start selects camera or gallery at each step.
 */
package com.belderex.view.activity.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.activity.login.LoginActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.DialogEditUtil;
import com.belderex.view.utils.LogUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.SImagePickerManager;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.ButtomDialog;
import com.belderex.view.utils.glide.GlideManager;
import com.belderex.view.utils.wxutil.SPUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类说明： 个人信息
 */
public class MyInfoActivity extends BaseActivity implements DialogEditUtil.IEditDialog {

    //拍照
    private final int cameraRequestCode = 120;
    //图片
    private final int pictureRequestCode = 121;

    @Bind(R.id.ivHeadForUserInfo)
    ImageView ivHead;
    @Bind(R.id.relTopForMyInfo)
    RelativeLayout relTop;
    @Bind(R.id.linearNameForMyInfo)
    LinearLayout linearName;
    @Bind(R.id.tvNameForUserInfo)
    TextView tvName;
    @Bind(R.id.tvUserIdForUserInfo)
    TextView tvUserId;
    @Bind(R.id.linearModifyForMyInfo)
    LinearLayout linearModify;
    @Bind(R.id.linearExitForMyInfo)
    LinearLayout linearExit;
    /**
     * Shows the invite code the user has entered. showInviteCode hides it when there is none, and
     * its text is what the invitation row passes on.
     */
    @Bind(R.id.tvCodeForMyInfo)
    TextView tvCode;
    /**
     * Shows the user's own invite code (my_invite_code), which is separate from the code shown in
     * tvCode.
     */
    @Bind(R.id.tvMyCodeForUserInfo)
    TextView tvMyCode;
    @Bind(R.id.ivLeftForMyInfo)
    ImageView ivLeft;
    @Bind(R.id.tvTitleNameForMyInfo)
    TextView tvTitleName;
    @Bind(R.id.tvTitleRightForMyInfo)
    TextView tvTitleRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // The bound views are used right after setContentView, so they must be bound by the time
        // it returns.
        tvTitleName.setText(getString(R.string.text_my_info_title));
        hideTitleView();

        // Registering here means a RefreshLoginInfo posted by any screen while this one is alive
        // repaints it. onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        initListeners();
    }

    private void initListeners() {
        // Fills the views first. If no user is stored, it only shows a toast and leaves the
        // layout's defaults in place.
        loadUserInfo();

        //头像修改
        relTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both sheet items only ask for permissions. The actual camera or gallery launch
                // waits for permissionSuccess, which receives the same request code.
                new ButtomDialog(MyInfoActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(new SpannableString("拍照"), ButtomDialog.SheetItemColor.Black, new ButtomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Storage access is requested alongside the camera, and the
                                // capture is later given Constants.DIR_IMAGE_CACHE as its
                                // directory.
                                requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, cameraRequestCode);
                            }
                        })
                        .addSheetItem(new SpannableString("从相册选择"), ButtomDialog.SheetItemColor.Black, new ButtomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, pictureRequestCode);
                            }
                        }).show();
            }
        });

        //修改密码
        linearModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyInfoActivity.this, ModifyPassActivity.class);
                startActivity(intent);
            }
        });

        //安全退出
        linearExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // CLEAR_TOP brings an existing LoginActivity forward and finishes the screens
                // above it, instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(MyInfoActivity.this, LoginActivity.class);
                startActivity(intent);

                //清除登录用户信息
                APP.getInstance().setUserInfo(null);
                SPUtil.rememberWord("");

                // RESULT_FIRST_USER lets the caller tell a logout apart from the back arrow, whose
                // plain finish leaves the default RESULT_CANCELED.
                setResult(RESULT_FIRST_USER);//退出
                finish();
            }
        });

        //修改用户名
        linearName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed as the dialog's IEditDialog, so the entered name comes
                // back through OnContext.
                new DialogEditUtil(MyInfoActivity.this,MyInfoActivity.this)
                        .creatCenterDialog()
                        .setRightBtnTextColor(R.color.text_333)
                        .setLeftBtnTextColor(R.color.text_333)
                        .show();
            }
        });

        //返回
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //用户协议

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page under Constants.URL.BASE_URL in whatever app handles
                // ACTION_VIEW for that URI.
                Uri uri = Uri.parse(Constants.URL.BASE_URL+"apiPublic/agreement");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });

        // Called again because loadUserInfo returns before its own call when no user is stored;
        // this call then hides tvCode.
        showInviteCode();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        // The request code from requestPermission is handed on to the picker, so onActivityResult
        // later sees the same code.
        if (requestCode == cameraRequestCode) {
            SImagePickerManager.getManager().asCamera(this, Constants.DIR_IMAGE_CACHE, requestCode);
        }
        else if (requestCode == pictureRequestCode) {
            SImagePickerManager.getManager().asPicture(this, Constants.DIR_IMAGE_CACHE, requestCode);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo(){
        // The shared user is read on every call, so a call made after an edit shows the updated
        // values.
        UserInfo info = APP.getInstance().getUserInfo();
        if (info==null){
            showToast("请重新登录");
            return;
        }
        String userName = info.getUser_name();
        String userId = info.getUser_id();
        String headPic = info.getHead_img();
        String myCode = info.getMy_invite_code();

        tvName.setText(userName);
        tvUserId.setText(userId);
        GlideManager.loadImage(this,headPic, R.mipmap.img_default_head,R.mipmap.img_default_head,ivHead);
        tvMyCode.setText(myCode);
        showInviteCode();
    }


    //如果没有邀请码,则隐藏邀请码
    private void showInviteCode(){
        UserInfo userInfo = APP.getInstance().getUserInfo();
        // No user or a null invite code hides the field. An empty string still shows it, with no text.
        if(userInfo==null || userInfo.getInvite_code()==null){
            tvCode.setVisibility(View.GONE);
        }else{
            tvCode.setText(APP.getInstance().getUserInfo().getInvite_code());
            tvCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any IBusObject arrives here, but only RefreshLoginInfo triggers a reload and other event
     * types are ignored.
     */
    @Subscribe
    public void onEventHandler(IBusObject object){
        if(object instanceof RefreshLoginInfo){
            loadUserInfo();
        }
    }

    @OnClick({R.id.linearSafeForMyInfo,R.id.linearInvitationForMyInfo})
    public void onClickView(View view){
        // Both ids are wired by the generated binder, and the switch picks the screen to open by
        // the clicked view's id.
        switch (view.getId()){
            case R.id.linearSafeForMyInfo:
                startActivity(new Intent(this,AccountSafeActivity.class));//安全中心
                break;
            case R.id.linearInvitationForMyInfo:
                // Passes tvCode's current text, which MyInvitationActivity pre-fills into its edit
                // box.
                startActivity(new Intent(this,MyInvitationActivity.class).putExtra("invite_code",tvCode.getText().toString()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //拍照或者相机选择结果
        ArrayList<String> images = SImagePickerManager.getManager().onSelectResult(requestCode,resultCode,data);
        // The picker result is read before the request-code check, and a null or empty list does
        // nothing.
        if (null!=images && images.size()>0){
            // Only this screen's two codes lead to an upload, and only the first path is used even
            // if several come back.
            if (requestCode== cameraRequestCode || requestCode==pictureRequestCode){
                uploadHeadImg(images.get(0));
            }
        }
    }

    private void uploadHeadImg(String path){
        // Needs a logged-in user, because getUserInfo() is dereferenced directly for the user id.
        IMy.updateHeadImg(this, APP.getInstance().getUserInfo().getUser_id(), path, new IStringBack() {
            @Override
            public void success(String t) {
                // An empty reply keeps the old head_img, but the refresh below still runs and
                // repaints from the stored user.
                if (!MyUtils.isEmptyString(t)){//返回头像地址
                    APP.getInstance().getUserInfo().setHead_img(t);
                }
                // The refresh comes back to this activity through onEventHandler, which reloads
                // every view, not just the avatar.
                EventBus.getDefault().post(new RefreshLoginInfo(false));//刷新
            }

            @Override
            public void error(String msg) {
                LogUtil.E(msg);
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * DialogEditUtil calls this with the text the user entered.
     */
    @Override
    public void OnContext(final String name) {
        modifyUserName(name);
    }

    private void modifyUserName(final String userName){
        // The stored name changes only after the server accepts it, so an error leaves the screen
        // as it was.
        IMy.modifyName(this,userName, "111", APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
            @Override
            public void success(String t) {
                APP.getInstance().getUserInfo().setUser_name(userName);
                EventBus.getDefault().post(new RefreshLoginInfo(false));//刷新
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }
}
