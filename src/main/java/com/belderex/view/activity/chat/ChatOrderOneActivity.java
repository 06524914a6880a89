/*
 * Shows one chat order and lets the user pay for it, cancel it or file a complaint about its
 * author. onCreate wires the action-bar items and the two bottom buttons, then calls
 * loadChatDetail. That method fetches the order with the logged-in user's token, parses it into
 * chatItem and sets the buttons from its status. Paying opens ColumnPayActivity for a result, and
 * a result code of 10086 loads the detail again so the buttons follow the new status. Cancelling
 * asks for confirmation and calls IMain.cancel; on success it gives the buttons the same cancelled
 * look as status "0".
 */
package com.belderex.view.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.activity.column.ColumnPayActivity;
import com.belderex.view.adapter.ChatOneOrderAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.ChatItem;
import com.belderex.view.model.ChatOneItem;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;

import java.util.ArrayList;
import java.util.List;

public class ChatOrderOneActivity extends BaseActivity {
	@Bind(R.id.lvForChatOneOrder)
	ListView listView;
	
	private ChatOneOrderAdapter orderAdapter;
	@Bind(R.id.bntLeftForChatOne)
	Button bntLeft;
	@Bind(R.id.bntRightForChatOne)
    Button bntRight;
	@Bind(R.id.linearBottomForChatOne)
	LinearLayout linearBottom;

	private List<ChatOneItem> chatOneItems=new ArrayList<>();
	
	private String chatId="";
	private String authorName="";
	/**
	 * authorId stays empty until loadChatDetail succeeds, so a complaint screen opened before the
	 * detail arrives gets an empty author id.
	 */
	private String authorId="";
    /**
     * Result code this screen returns when it is closed through the action-bar back image, for the
     * caller to check.
     */
    public static final int BackMain =10000;
    /**
     * Parsed order detail. It is null until the first loadChatDetail success and is replaced on
     * each reload; the pay button reads its money.
     */
    ChatItem chatItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_one);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setRightText("投诉");
        getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ChatOrderOneActivity.this, ChatComplaintActivity.class);
                intent.putExtra("author_name", authorName);
                intent.putExtra("author_id", authorId);
                startActivity(intent);
            }
        });
        getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(BackMain);
                finish();
            }
        });
        chatId = getIntent().getStringExtra("chat_id");
        authorName = getIntent().getStringExtra("name");
        // Falls back to a placeholder title when the caller passes no name extra.
        if (authorName == null) {
            setActionBarTitle("作者名称");
        }else {
            setActionBarTitle(authorName);
        }

    	bindClickListeners();
    	loadChatDetail();
        // This check runs after loadChatDetail. With no logged-in user, that method has opened the
        // log-in screen, and this screen finishes.
        if (APP.getInstance().getUserInfo() == null) {
            this.finish();
        }
    }

    private void bindClickListeners() {
    	bntRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only while the label contains 去支付, which loadChatDetail sets in the status
				// "2" branch. The pay screen gets the raw money string from chatItem, not the
				// amount divided by 100 that the button shows.
				if (bntRight.getText().toString().trim().contains("去支付")) {
					Intent intent = new Intent();
                    intent.setClass(ChatOrderOneActivity.this, ColumnPayActivity.class);
                    intent.putExtra("needPay", chatItem.getMoney());
                    intent.putExtra("chat_id", chatId);
                    intent.putExtra("type_pay", 1);
                    // The request code 1 is not checked on return; onActivityResult reacts to the
                    // result code alone.
                    startActivityForResult(intent, 1);
				}
			}
		});
    	bntLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CenterDialog centerDialog = DialogUtil.creatCenterDialog(ChatOrderOneActivity.this);
				centerDialog.setTitle(getString(R.string.text_cancel_attention))
						.setLeftText("取消").setLeftBtnTextColor(R.color.text_333)
						.setRightBtnText("确认").setRightBtnTextColor(R.color.text_333);
				centerDialog.show(new ICenterDialogBack() {
					@Override
					public boolean leftClock() {
						return true;
					}

					@Override
					public boolean rightBack() {
						cancelOrder();
						return true;
					}
				});
			}
		});
    }
    
    private void cancelOrder() {
        // Without a logged-in user the cancel request is not sent, and the log-in screen opens
        // instead.
        if (APP.getInstance().getUserInfo() == null) {
            MyUtils.jumpLogin(this);
        } else {
            String token = APP.getInstance().getUserInfo().getToken();
            String user_id = APP.getInstance().getUserInfo().getUser_id();
            IMain.cancel(this, chatId, token, user_id, new IStringBack() {
                @Override
                public void success(String s) {
                    // Gives the buttons the same cancelled look as status "0" in loadChatDetail,
                    // set here directly so no reload is needed after a successful cancel.
                    bntRight.setVisibility(View.GONE);
                    bntLeft.setText("交易取消");
                    bntLeft.setBackgroundColor(ChatOrderOneActivity.this.getResources().getColor(R.color.line_ddd));
                    bntLeft.setEnabled(false);
                }

                @Override
                public void error(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    private void loadChatDetail() {
        if (APP.getInstance().getUserInfo() == null) {
            MyUtils.jumpLogin(this);
        } else {
            String token = APP.getInstance().getUserInfo().getToken();
            IMain.enterChat(this, chatId, token, new IStringBack() {
                @Override
                public void success(String s) {
                    chatItem = GsonUtil.parseJSON(s, ChatItem.class);
                    authorId = chatItem.getAuthor_id();

                    // The status decides the bottom area. "0" shows a disabled cancelled left
                    // button. "1" shows only the left button. "2" shows both, with the pay label.
                    // "3" to "5" hide the whole bottom layout. Any other value leaves the buttons
                    // as the layout or an earlier load left them.
                    if (chatItem.getStatus().equals("0")) {
                        bntRight.setVisibility(View.GONE);
                        bntLeft.setText("交易取消");
                        bntLeft.setEnabled(false);
                        bntLeft.setBackgroundColor(ChatOrderOneActivity.this.getResources().getColor(R.color.line_ddd));
                    } else if (chatItem.getStatus().equals("1")) {
                        bntRight.setVisibility(View.GONE);
                        bntLeft.setVisibility(View.VISIBLE);
                        bntLeft.setBackgroundColor(ChatOrderOneActivity.this.getResources().getColor(R.color.text_666));
                    } else if (chatItem.getStatus().equals("2")) {
                        bntRight.setVisibility(View.VISIBLE);
                        bntLeft.setVisibility(View.VISIBLE);
                        bntLeft.setBackgroundColor(ChatOrderOneActivity.this.getResources().getColor(R.color.text_666));
                        bntRight.setBackgroundColor(ChatOrderOneActivity.this.getResources().getColor(R.color.appColor));

                        // Money arrives as a string in hundredths and is shown divided by 100. For
                        // example, "1250" gives 12.5 and the label 去支付 plus the rmb string plus
                        // "12.5元". A missing amount shows 0.0.
                        double needPay = 0d;
                        if (chatItem.getMoney() != null) {
                            needPay = Double.parseDouble(chatItem.getMoney()) / 100;
                        }
                        bntRight.setText("去支付" + ChatOrderOneActivity.this.getString(R.string.rmb) + needPay + "元");
                    } else if (chatItem.getStatus().equals("3")) {
                        linearBottom.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("4")) {
                        linearBottom.setVisibility(View.GONE);
                    } else if (chatItem.getStatus().equals("5")) {
                        linearBottom.setVisibility(View.GONE);
                    }

                    // A new adapter is built on each load from the by-number list, so a reload
                    // after payment replaces the old rows rather than adding to them.
                    orderAdapter = new ChatOneOrderAdapter(ChatOrderOneActivity.this, chatItem.getByNumber());
                    listView.setAdapter(orderAdapter);
                    orderAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(String errorMsg) {
                    ToastUtil.showToast(errorMsg);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only result code 10086 triggers a reload of the detail; any other result leaves the
        // buttons as they were.
        if (resultCode == 10086) {
            loadChatDetail();
        }
    }

}
