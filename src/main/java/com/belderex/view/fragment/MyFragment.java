/*
 * Shows the signed-in user's page: a header with name and head image, plus rows that each open
 * another activity, and a complaint row that opens a customer-service chat. onCreateView inflates
 * and binds the layout once, keeps it in rootView, registers on the default EventBus and wires the
 * click listeners, which also fills in the header. A RefreshLoginInfo event refills the header
 * later. The complaint path chains asynchronous steps: log out of the chat client, ask the server
 * for a chat_id, log in to chat, then open ChatActivity with that id. Page start and end are
 * reported to MobclickAgent in onResume and onPause.
 */
package com.belderex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatActivity;
import com.belderex.view.activity.my.AboutActivity;
import com.belderex.view.activity.my.ApplyActivity;
import com.belderex.view.activity.my.CollectionActivity;
import com.belderex.view.activity.my.FollowActivity;
import com.belderex.view.activity.my.MessageListActivity;
import com.belderex.view.activity.my.MyInfoActivity;
import com.belderex.view.activity.my.WalletActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.easemob.cache.UserCacheManager;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.LoadingDialog;
import com.belderex.view.utils.glide.GlideManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the same view tree and bound fields are reused whenever
     * the fragment's view is requested again.
     */
    private View rootView;

    @Bind(R.id.relTopForMy)
    RelativeLayout relTop;// 上方个人信息
    @Bind(R.id.tvNameForMy)
    TextView tvName;// 姓名
    @Bind(R.id.imageView)
    ImageView ivHead;// 头像
    @Bind(R.id.linearFollowForMy)
    LinearLayout linearFollow;// 关注
    @Bind(R.id.tvCollectionForMy)
    LinearLayout linearCollect;// 收藏
    @Bind(R.id.linearWalletForMy)
    LinearLayout linearWallet;// 钱包
    @Bind(R.id.linearMessageForMy)
    LinearLayout linearMessage;// 消息
    @Bind(R.id.linearAboutForMy)
    LinearLayout linearAbout;// 关于
    @Bind(R.id.linearApplyForMy)
    LinearLayout linearApply;// 申请
    @Bind(R.id.linearInfoForMy)
    LinearLayout mMyInfoLayout;// 我的信息
    @Bind(R.id.linearComplaintForMy)
    LinearLayout linearComplaint;// 投诉

    /**
     * Created on the first loginToChat call and reused for later attempts.
     */
    LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only the first time, so the bound fields always point at
        // views inside rootView.
        if (rootView == null) {
            // 加载xml页面
            rootView = inflater.inflate(R.layout.fragment_mine, container, false);
            // 绑定控件
            ButterKnife.bind(this, rootView);
        }
        // onCreateView can run more than once while unregistering happens only in onDestroy, and
        // EventBus rejects a second registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs on every onCreateView, replacing the listeners on the same views and refreshing the
        // header each time.
        initClickListeners();
        return rootView;
    }

    /**
     * With no thread mode given, this runs on the thread that posted the event; refreshUserInfo
     * updates views, so RefreshLoginInfo must be posted from the main thread. Other IBusObject
     * events are ignored.
     */
    @Subscribe //订阅事件源
    public void onEventHandler(IBusObject obj) {
        if (obj instanceof RefreshLoginInfo) {
            refreshUserInfo();
        }
    }

    /**
     * 设置点击事件
     */
    private void initClickListeners() {

        // The header and the "my info" row start MyInfoActivity with request code 1, while the
        // name text starts the same activity without a result.
        relTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), MyInfoActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Called here so the header shows current data whenever the view is created, not only
        // after a refresh event.
        refreshUserInfo();

        // 姓名点击
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), MyInfoActivity.class);
                startActivity(intent);
            }
        });

        // 关注点击
        linearFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), FollowActivity.class);
                startActivity(intent);
            }
        });

        // 收藏点击
        linearCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), CollectionActivity.class);
                startActivity(intent);
            }
        });

        // 钱包点击
        linearWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WalletActivity.class));
            }
        });

        // 消息点击
        linearMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), MessageListActivity.class);
                startActivity(intent);
            }
        });

        // 关于点击
        linearAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), AboutActivity.class);
                startActivity(intent);
            }
        });

        // 申请
        linearApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ApplyActivity.class);
                startActivity(intent);
            }
        });

        // 我的信息
        mMyInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), MyInfoActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // 投诉
        linearComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row opens no activity directly; it goes through the server request and chat
                // login in contactCustomerService.
                contactCustomerService();
            }
        });
    }

    /**
     * 联系客服
     */
    private void contactCustomerService() {
        // 退出聊天
        EMClient.getInstance().logout(true);
        // Logout comes before the server call so the later login starts with no chat session.
        // getUserInfo() is used without a login check, unlike refreshUserInfo, so a user must be
        // signed in.
        String userId = APP.getInstance().getUserInfo().getUser_id();
        // On success the server sends a JSON string whose chat_id names the customer-service chat
        // account.
        IMy.contactUs(getActivity(), userId, new IStringBack() {
            @Override
            public void success(String data) {
                String chatId = null;
                try {
                    // If data is not JSON or lacks chat_id, the JSONException is caught and
                    // printed, loginToChat never runs and the user sees no message.
                    chatId = new JSONObject(data).getString("chat_id");
                    loginToChat(chatId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(String message) {
                // Server-side failures are shown to the user as a toast with the server's message.
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * 登录聊天
     */
    private void loginToChat(final String chatId) {

        // The dialog cannot be dismissed by touch or back, so the user waits until login succeeds
        // or fails.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.creatLoadingDialog(getActivity()).setCanCanceledOnTouchOutSide(false).setCanCanceled(false);
        }

        loadingDialog.show("\u52a0\u8f7d\u4e2d");

        // The chat account name is the user's phone number from the app's user info.
        final String userName = APP.getInstance().getUserInfo().getTel();
        String password = "CHAT_PASSWORD_PLACEHOLDER";

        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                // User info is read again when login succeeds. The own user and the service
                // account (chat_id as name and nick, with a fixed head image) are cached so the
                // chat page can show names and avatars.
                final String user_name = APP.getInstance().getUserInfo().getTel();
                final String user_nick = APP.getInstance().getUserInfo().getUser_name();
                final String user_head = APP.getInstance().getUserInfo().getHead_img();

                // 保存当前用户的信息
                UserCacheManager.save(user_name, user_nick, user_head);
                // 保存环信客户id和头像
                UserCacheManager.save(chatId, chatId, "http://cdn.example/author_default_head_img.png");
                // 跳转到聊天页面
                Intent intent = new Intent();
                // The chat is opened with the service account's chat_id as the conversation
                // partner.
                intent.setClass(getActivity(), ChatActivity.class);
                intent.putExtra("userId", chatId);
                startActivity(intent);
                // Checked because the dialog may already be gone; it is closed only after the chat
                // screen is launched.
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.cancel();
            }

            @Override
            public void onError(int code, String error) {
                // On failure the client logs out again so a retry starts clean, and the dialog
                // closes; the user gets no message.
                Log.e("ChatOrderTimeActivity", error);
                EMClient.getInstance().logout(true);
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.cancel();
            }

            // Login progress is not shown.
            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // When no one is logged in, the header keeps whatever the layout shows.
        if (APP.isLogin()) {
            String name = APP.getInstance().getUserInfo().getUser_name();
            String pictureUrl = APP.getInstance().getUserInfo().getHead_img();
            // An empty URL skips Glide; otherwise img_default_head is used both while loading and
            // when loading fails.
            if (pictureUrl.length() > 0) {
                GlideManager.loadImage(getActivity(), pictureUrl, R.mipmap.img_default_head, R.mipmap.img_default_head, ivHead);
            }
            tvName.setText(name);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than on view teardown matches the guarded register, so
        // events still reach the retained rootView between view recreations.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same page name so the analytics pair each visit.
        MobclickAgent.onPageStart("MyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }
}
