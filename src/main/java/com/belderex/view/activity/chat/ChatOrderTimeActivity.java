/*
 * Shows one chat order for a chat id and runs its buttons, which pay for the order, cancel it or
 * open the chat. onCreate reads the id and author name from the intent, then, for a signed-in
 * user, attaches the button handlers and calls loadOrder. loadOrder fetches the order through
 * IMain.enterChat, keeps it in chatItem and restyles the bottom buttons by status. The right
 * button acts on its own label, so the labels set in loadOrder and the checks in bindActions must
 * stay in step. A payment result of 10086 reloads the order, and onDestroy signs out of the chat
 * client.
 */
package com.belderex.view.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.belderex.view.R;
import com.belderex.view.activity.column.ColumnPayActivity;
import com.belderex.view.adapter.ChatTimeOrderAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.easemob.cache.UserCacheManager;
import com.belderex.view.model.ChatItem;
import com.belderex.view.model.ChatTimeItem;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;
import com.belderex.view.utils.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatOrderTimeActivity extends BaseActivity {
    @Bind(R.id.lvForChatTimeOrder)
    ListView listView;
    @Bind(R.id.bntRightForChatTime)
    Button bntRight;
    @Bind(R.id.bntLeftForChatTime)
    Button bntLeft;
    @Bind(R.id.linearBottomForChatTime)
    LinearLayout linearBottom;
    @Bind(R.id.tvCentreForChatTime)
    TextView tvCentre;
    private List<ChatTimeItem> timeItems = new ArrayList<>();
    private ChatTimeOrderAdapter orderAdapter;
    /**
     * Replaced on each successful loadOrder; the pay and chat handlers read money, phone numbers
     * and head images from it.
     */
    private ChatItem chatItem;
    /**
     * Taken from the "chat_id" extra and sent with every order request and the payment intent.
     */
    private String chatId;
    private String authorName;
    /**
     * Filled only from the loaded order, so it stays null until loadOrder succeeds.
     */
    private String authorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_order_time);
        setActionBarTitle("作者名称");
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setRightText("投诉");
        // The complaint screen gets the author name and id as they stand when the link is tapped.
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatOrderTimeActivity.this, ChatComplaintActivity.class);
                intent.putExtra("author_name", authorName);
                intent.putExtra("author_id", authorId);
                startActivity(intent);
            }
        });
        chatId = getIntent().getStringExtra("chat_id");
        authorName = getIntent().getStringExtra("name");
        // Without a "name" extra the placeholder title set above is kept.
        if (authorName == null) {
            setActionBarTitle("作者名称");
        } else {
            setActionBarTitle(authorName);
        }
        // With no signed-in user the screen goes to login and closes, so no handlers are bound and
        // no order is loaded.
        if (APP.getInstance().getUserInfo() == null) {
            MyUtils.jumpLogin(this);
            finish();
        } else {
            // Ends any existing chat session before the order is shown; loginChat signs in again
            // when the user chooses to chat.
            EMClient.getInstance().logout(true, null);
            bindActions();
            loadOrder();
        }
    }

    /**
     * Attaches the handlers for the two bottom buttons; both act on state that loadOrder sets.
     */
    private void bindActions() {
        bntRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label chooses the action: "去聊天" (status 4) and "聊天结束" (status 5) open the
                // chat, and any label containing "去支付" (status 2, price appended) opens payment.
                // "等待聊天" from status 3 matches neither, so a tap then does nothing.
                String action = bntRight.getText().toString().trim();
                if (action.equals("去聊天") || action.equals("聊天结束")) {
                    // Signing out first lets the login below switch the chat client to this
                    // order's user_tel account.
                    EMClient.getInstance().logout(true);
                    loginChat();
                } else if (action.contains("去支付")) {
                    Intent intent = new Intent();
                    intent.setClass(ChatOrderTimeActivity.this, ColumnPayActivity.class);
                    // The raw money string is passed unchanged, while loadOrder divides it by 100
                    // only for the label: for "1500" the button shows 15.0 but "1500" is sent.
                    intent.putExtra("needPay", chatItem.getMoney());
                    intent.putExtra("chat_id", chatId);
                    intent.putExtra("type_pay", 1);
                    // Request code 1 is sent, but onActivityResult looks only at the result code.
                    startActivityForResult(intent, 1);
                }
            }
        });
        bntLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = bntLeft.getText().toString();
                // No dialog once the label reads "交易取消", which status 0 and a successful
                // cancelOrder both set.
                if (!text.equals("交易取消")) {
                    CenterDialog dialog = DialogUtil.creatCenterDialog(ChatOrderTimeActivity.this);
                    dialog.setTitle(getString(R.string.text_cancel_attention)).setLeftText("取消").setLeftBtnTextColor(R.color.text_333)
                            .setRightBtnText("确认").setRightBtnTextColor(R.color.text_333);
                    dialog.show(new ICenterDialogBack() {
                        @Override
                        public boolean leftClock() {
                            return true;
                        }

                        @Override
                        public boolean rightBack() {
                            // Only the confirm button calls cancelOrder; the other side just
                            // returns.
                            cancelOrder();
                            return true;
                        }
                    });
                }
            }
        });
    }

    /**
     * Created on first use in loginChat and then reused; onDestroy dismisses it and drops the
     * reference.
     */
    LoadingDialog loadingDialog;

    /**
     * 登陆到环信服务器
     */
    private void loginChat() {
        if (loadingDialog == null) {
            // Cannot be dismissed by touch or back, so it stays up until a login callback cancels
            // it.
            loadingDialog = DialogUtil.creatLoadingDialog(this).setCanCanceledOnTouchOutSide(false).setCanCanceled(false);
        }
        loadingDialog.show("加载中");
        String userTel = chatItem.getUser_tel();
        // Signs into the chat client as the order's user_tel; only onSuccess and onError act, and
        // progress is ignored.
        EMClient.getInstance().login(userTel, "<CHAT_PASSWORD>", new EMCallBack() {
            @Override
            public void onSuccess() {
                String userNumb = APP.getInstance().getUserInfo().getTel();
                String userName = APP.getInstance().getUserInfo().getUser_name();
                String userHeadImage = APP.getInstance().getUserInfo().getHead_img();
                String authorTel = chatItem.getAuthor_tel();
                String authorHeadImage = chatItem.getAuthor_head_img();
                // Caches the name and head image of both the current user and the author, keyed by
                // phone number, before the chat screen opens.
                UserCacheManager.save(userNumb, userName, userHeadImage);
                UserCacheManager.save(authorTel, authorName, authorHeadImage);
                Intent intent = new Intent();
                intent.setClass(ChatOrderTimeActivity.this, ChatActivity.class);
                // The chat peer is the author, identified by the author's phone number.
                intent.putExtra("userId", chatItem.getAuthor_tel());
                startActivity(intent);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onError(int code, String message) {
                // The error is only logged, and the user sees no message beyond the dialog
                // closing.
                Log.e("ChatOrderTimeActivity", message);
                // Signs out after a failed login so no partial session is left.
                EMClient.getInstance().logout(true);
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.cancel();
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }


    /**
     * Fetches the order for chatId and updates chatItem, authorId, the button states and the time
     * list; results arrive through the IStringBack callbacks.
     */
    private void loadOrder() {
        if (APP.getInstance().getUserInfo() == null) {
            MyUtils.jumpLogin(this);
        } else {
            String token = APP.getInstance().getUserInfo().getToken();
            IMain.enterChat(this, chatId, token, new IStringBack() {
                @Override
                public void success(String data) {
                    chatItem = GsonUtil.parseJSON(data, ChatItem.class);
                    authorId = chatItem.getAuthor_id();
                    // Statuses "0" to "5" each set their own button layout; any other value leaves
                    // the buttons as they were and only refreshes the list below.
                    if (chatItem.getStatus().equals("0")) {
                        bntRight.setVisibility(View.GONE);
                        bntLeft.setText("交易取消");
                        bntLeft.setBackgroundColor(getResources().getColor(R.color.line_ddd));
                        bntLeft.setVisibility(View.VISIBLE);
                        tvCentre.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("1")) {
                        bntRight.setVisibility(View.GONE);
                        bntLeft.setVisibility(View.VISIBLE);
                        bntLeft.setBackgroundColor(getResources().getColor(R.color.text_666));
                        // Only the left button is shown here, and it keeps its current label.
                        bntLeft.setEnabled(true);
                        tvCentre.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("2")) { //待支付
                        bntRight.setVisibility(View.VISIBLE);
                        bntLeft.setVisibility(View.VISIBLE);
                        bntLeft.setBackgroundColor(getResources().getColor(R.color.text_666));
                        bntRight.setBackgroundColor(getResources().getColor(R.color.appColor));
                        double money;
                        if (chatItem.getMoney() != null) {
                            // Money is stored in hundredths: "1500" becomes 15.0. A null amount
                            // shows 0.
                            money = Double.parseDouble(chatItem.getMoney()) / 100.0;
                        } else {
                            money = 0;
                        }
                        // The label begins with "去支付", which the right-button handler detects with
                        // contains.
                        bntRight.setText("去支付" + getString(R.string.rmb) + money);
                        tvCentre.setVisibility(View.VISIBLE);
                    } else if (chatItem.getStatus().equals("3")) {//待聊天
                        bntRight.setVisibility(View.VISIBLE);
                        bntRight.setText("等待聊天");
                        bntRight.setEnabled(true);
                        bntRight.setBackgroundColor(getResources().getColor(R.color.text_666));
                        bntLeft.setVisibility(View.GONE);
                        tvCentre.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("4")) {
                        bntRight.setVisibility(View.VISIBLE);
                        bntRight.setText("去聊天");
                        bntRight.setEnabled(true);
                        bntRight.setBackgroundColor(getResources().getColor(R.color.text_666));
                        bntLeft.setVisibility(View.GONE);
                        tvCentre.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("5")) {
                        bntRight.setVisibility(View.VISIBLE);
                        bntRight.setText("聊天结束");
                        bntRight.setBackgroundColor(getResources().getColor(R.color.text_666));
                        bntLeft.setVisibility(View.GONE);
                        tvCentre.setVisibility(View.GONE);
                    }
                    // Builds a new adapter on each load from the order's getByTime list, replacing
                    // whatever the list showed before.
                    orderAdapter = new ChatTimeOrderAdapter(ChatOrderTimeActivity.this, chatItem.getByTime());
                    listView.setAdapter(orderAdapter);
                    orderAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(String error) {
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    /**
     * Asks the server to cancel this order as the signed-in user, then restyles the buttons on
     * success.
     */
    private void cancelOrder() {
        if (APP.getInstance().getUserInfo() == null) {
            MyUtils.jumpLogin(this);
        } else {
            String token = APP.getInstance().getUserInfo().getToken();
            String userId = APP.getInstance().getUserInfo().getUser_id();
            IMain.cancel(this, chatId, token, userId, new IStringBack() {
                @Override
                public void success(String data) {
                    // Matches the status "0" styling, except that the left button's visibility is
                    // left unchanged.
                    bntRight.setVisibility(View.GONE);
                    bntLeft.setText("交易取消");
                    bntLeft.setBackgroundColor(getResources().getColor(R.color.line_ddd));
                }

                @Override
                public void error(String error) {
                    ToastUtil.showToast(error);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than 10086 leaves the order as shown; the request code is not
        // checked.
        if (resultCode == 10086) {
            loadOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the chat session whenever the screen closes, whether or not a login happened.
        if (EMClient.getInstance() != null) {
            EMClient.getInstance().logout(true);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
