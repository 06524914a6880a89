/*
 * Shows one author's profile, identified by the author_id intent extra. onCreate wires the click
 * handlers and starts an asynchronous author request; its success callback fills the header, the
 * column list and the profile panel, then shows the column tab. Two tabs swap between mListView
 * and mInclude_info with a sliding animation. The follow state lives in `followed`: it is set from
 * the server's is_focus value and flipped by the add and cancel follow callbacks, and the follow
 * CheckBox always shows its inverse. Leaving through the back image or the back key sets result 1
 * only when the author is not followed. The activity registers itself with MyApplication in
 * onCreate and removes itself in onDestroy.
 */
package com.belderex.view.activity.author;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatTimeActivity;
import com.belderex.view.activity.chat.OneChatActivity;
import com.belderex.view.adapter.AuthorColumnAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.AuthorInfo;
import com.belderex.view.service.IMain;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.DisplayUtil;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.ButtomDialog;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;
import com.belderex.view.utils.glide.GlideManager;

/**
 * 作者
 */
public class AuthorActivity extends BaseActivity {

    @Bind(R.id.imageHeadForAuthor)
    ImageView imageHead;
    @Bind(R.id.tvNameForAuthor)
    TextView tvName;
    @Bind(R.id.tvFollowCountForAuthor)
    TextView tvFollowCount;
    @Bind(R.id.tvLikeForAuthor)
    TextView tvLike;
    @Bind(R.id.linearColumnForAuthor)
    LinearLayout linearColumn;
    @Bind(R.id.tvColumnForAuthor)
    TextView tvColumn;
    @Bind(R.id.tvColumnLineForAuthor)
    TextView tvColumnLine;
    @Bind(R.id.linearUserInfoForAuthor)
    LinearLayout linearUserInfo;
    @Bind(R.id.tvUserInfoForAuthor)
    TextView tvUserInfo;
    @Bind(R.id.tvUserInfoLineForAuthor)
    TextView tvUserInfoLine;
    @Bind(R.id.author_content)
    FrameLayout author_content;
    @Bind(R.id.linearFollowTAForAuthor)
    LinearLayout linearFollow;
    @Bind(R.id.tvFollowTAForAuthor)
    CheckBox tvFollowTA;
    @Bind(R.id.linearChatTAForAuthor)
    LinearLayout linearChatTA;
    @Bind(R.id.lvForAuthor)
    ListView mListView;
    @Bind(R.id.include_info)
    View mInclude_info;
    @Bind(R.id.tvNameForUserFragment)
    TextView mName;
    @Bind(R.id.tvWorkForUserFragment)
    TextView mWork;
    @Bind(R.id.tvIntroductionForUserFragment)
    TextView mInfo;
    /**
     * Stays null until the load callback parses a response. The chat sheet relies on this to
     * refuse to open before data arrives.
     */
    private AuthorInfo authorInfo;
    private AuthorColumnAdapter columnAdapter;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which gives null when the
     * intent has no author_id extra.
     */
    private String authorId = "";
    /**
     * true means the logged-in user follows this author. It starts false, so before loading
     * finishes, leaving the screen reports result 1.
     */
    private Boolean followed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.title_author));
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_author);
        MyApplication.getI().addChatActivity(this);
        // authorId must be read before loadAuthorInfo runs, because the request and later follow
        // calls all use this value.
        authorId = getIntent().getStringExtra("author_id");
        // initListeners dereferences the view fields, so it runs after setContentView, once the
        // layout exists.
        initListeners();
        loadAuthorInfo();

        // Replaces the back image's click handling so the same rule as the back key applies. The
        // result is set to 1 only when not followed; otherwise it stays at the platform default of
        // RESULT_CANCELED.
        getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!followed){
                    setResult(1);
                }
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. The method returns false for every key, including back
        // after finish has already been called.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!followed){
                setResult(1);
            }
            finish();
        }
        return false;
    }

    /**
     * Tab ids passed to showTab. showTab compares only against columnTab, so any other value, such
     * as userInfoTab, shows the profile panel.
     */
    private final int columnTab = 1;
    private final int userInfoTab = 2;

    private void initListeners() {
        linearColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dims the profile tab and highlights the column tab before switching, so the tab
                // colours and underline match the visible content.
                tvUserInfo.setTextColor(getResources().getColor(R.color.text_333));
                tvUserInfoLine.setVisibility(View.GONE);
                tvColumnLine.setVisibility(View.VISIBLE);
                tvColumn.setTextColor(getResources().getColor(R.color.appColor));
                showTab(columnTab);
            }
        });

        linearUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvUserInfo.setTextColor(getResources().getColor(R.color.appColor));
                tvUserInfoLine.setVisibility(View.VISIBLE);
                tvColumnLine.setVisibility(View.GONE);
                tvColumn.setTextColor(getResources().getColor(R.color.text_333));
                showTab(userInfoTab);
            }
        });

        // Returning true consumes every touch, so the CheckBox never toggles itself. Its checked
        // state changes only in the load, add and cancel callbacks. The dialog opens on
        // ACTION_DOWN so a single tap opens it only once.
        tvFollowTA.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showFollowDialog();
                }
                return true;
            }
        });
        linearFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFollowDialog();
            }
        });
        linearChatTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChatOptions();
            }
        });
    }

    private void showChatOptions() {
        // Chat needs a logged-in user. Without one, a toast is shown and no sheet appears.
        if (!APP.isLogin()) {
            showToast("请先登录");
            return;
        }
        // Both sheet items read authorInfo, so the sheet opens only once the author has loaded.
        if (authorInfo == null) {
            return;
        }
        // The first item opens ChatTimeActivity and the second opens OneChatActivity. Both pass
        // the loaded author name and authorId.
        new ButtomDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(new SpannableString("对话"), ButtomDialog.SheetItemColor.Black,
                        new ButtomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent();
                                intent.setClass(AuthorActivity.this, ChatTimeActivity.class);
                                intent.putExtra("name", authorInfo.getAuthor().getAuthor_name());
                                intent.putExtra("author_id", authorId);
                                startActivity(intent);
                            }
                        })
                .addSheetItem(new SpannableString("提问"), ButtomDialog.SheetItemColor.Black,
                        new ButtomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent();
                                intent.setClass(AuthorActivity.this, OneChatActivity.class);
                                intent.putExtra("name", authorInfo.getAuthor().getAuthor_name());
                                intent.putExtra("author_id", authorId);
                                startActivity(intent);
                            }
                        })
                .show();


    }

    /**
     * The dialog is chosen by `followed`. When following, the dialog confirms cancelling;
     * otherwise it confirms following. The left button only closes the dialog, and the right
     * button sends the matching request; `followed` changes only when that request succeeds.
     */
    private void showFollowDialog() {
        if (!APP.isLogin()) {
            showToast("请先登录");
            return;
        }
        if (followed) {
            CenterDialog dialog = DialogUtil.creatCenterDialog(this);
            dialog.setTitle(getString(R.string.text_delete_follow_title))
                    .setLeftText("取消").setLeftBtnTextColor(R.color.text_333)
                    .setRightBtnText("确认").setRightBtnTextColor(R.color.text_333);
            dialog.show(new ICenterDialogBack() {
                @Override
                public boolean leftClock() {
                    return true;
                }

                @Override
                public boolean rightBack() {
                    cancelFollow(authorId);
                    return true;
                }
            });
        } else {
            CenterDialog dialog = DialogUtil.creatCenterDialog(this);
            dialog.setTitle(getString(R.string.text_add_follow_title))
                    .setLeftText("取消").setLeftBtnTextColor(R.color.text_333)
                    .setRightBtnText("确定").setRightBtnTextColor(R.color.text_333);
            dialog.show(new ICenterDialogBack() {
                @Override
                public boolean leftClock() {
                    return true;
                }

                @Override
                public boolean rightBack() {
                    addFollow(authorId);
                    return true;
                }
            });
        }
    }

    private void loadAuthorInfo() {
        // Sends the current user id when logged in and an empty string otherwise, together with
        // the author id.
        IMain.getAuthorInfo(AuthorActivity.this, APP.isLogin() ? APP.getInstance().getUserInfo().getUser_id() : "",
                authorId, new IStringBack() {
                    @Override
                    public void success(String model) {
                        // If parsing yields null, the header is left as it was, `followed` keeps
                        // its previous value, and the list and profile are not updated.
                        authorInfo = GsonUtil.parseJSON(model, AuthorInfo.class);

                        if (authorInfo != null){
                            tvName.setText(authorInfo.getAuthor().getAuthor_name());
                            tvLike.setText("粉丝" + authorInfo.getAuthor().getFans_count());
                            tvFollowCount.setText("等级" + authorInfo.getAuthor().getLevel());

                            String image = authorInfo.getAuthor().getHead_img();
                            // An empty image path skips loading, so the ImageView keeps whatever
                            // the layout gave it.
                            if (image.length() != 0){
                                GlideManager.loadCircleImage(AuthorActivity.this, image, imageHead);
                            }

                            // Only the exact string "0" means not followed. For example, "0" sets
                            // followed to false and the CheckBox below becomes checked, while "1"
                            // or any other value sets followed to true.
                            if(authorInfo.getAuthor().getIs_focus().equals("0")){
                                followed = false;
                            }else {
                                followed = true;
                            }
                        }

                        // This runs even when parsing failed, so the CheckBox always reflects the
                        // current `followed` value.
                        tvFollowTA.setChecked(!followed);
                        if (authorInfo != null) {
                            updateColumnList();
                            updateUserInfo();
                        }
                        // Always switches to the column tab after a response, even when authorInfo
                        // is null.
                        showTab(columnTab);
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
    }

    /**
     * Shows one panel, hides the other, and slides the shown one in over 400 ms. On a 1080 px wide
     * screen, the column list starts at x = -1080 and the profile panel at x = 1080, and each
     * decelerates to 0.
     */
    private void showTab(int tab) {
        if (tab == columnTab) {
            mListView.setVisibility(View.VISIBLE);
            mInclude_info.setVisibility(View.GONE);
            //创建一个从屏幕左侧移入的动画
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    -DisplayUtil.getScreenWidth(this),
                    0, 0, 0);
            //设置插值器，这里设置为减速插值器
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            //设置动画时间，400毫秒
            translateAnimation.setDuration(400);
            //为列表添加动画
            mListView.startAnimation(translateAnimation);
        } else {
            mListView.setVisibility(View.GONE);
            mInclude_info.setVisibility(View.VISIBLE);
            //创建一个从屏幕右侧移入的动画
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    DisplayUtil.getScreenWidth(this),
                    0, 0, 0);
            //设置插值器，这里设置为减速插值器
            translateAnimation.setInterpolator(new DecelerateInterpolator());
            //设置动画时间，400毫秒
            translateAnimation.setDuration(400);
            //为资料布局添加动画
            mInclude_info.startAnimation(translateAnimation);
        }
    }

    private void updateColumnList() {
        // The adapter is built once with the column list from the first successful load. Later
        // calls reuse it and only notify it of changes.
        if (columnAdapter == null) {
            columnAdapter = new AuthorColumnAdapter(AuthorActivity.this, authorInfo.getColumn(), authorId);
            mListView.setAdapter(columnAdapter);
        } else {
            columnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs a non-null authorInfo, which the load callback checks before calling this.
     */
    private void updateUserInfo() {
        mName.setText(authorInfo.getAuthor().getAuthor_name());
        mWork.setText(authorInfo.getAuthor().getProfession());
        mInfo.setText(authorInfo.getAuthor().getContent());
    }

    /**
     * On success, the CheckBox becomes checked (not following) and `followed` turns false. On
     * error, only the message is shown and the state is unchanged.
     */
    private void cancelFollow(String authorId) {
        IMy.cancelAttention(AuthorActivity.this, APP.getInstance().getUserInfo().getUser_id(),
                APP.getInstance().getUserInfo().getToken(), authorId, new IStringBack() {
                    @Override
                    public void success(String model) {
                        tvFollowTA.setChecked(true);
                        ToastUtil.getToastView(getString(R.string.text_delete_success));
                        followed = false;
                    }

                    @Override
                    public void error(String msg) {
                        ToastUtil.showToast(msg);
                    }
                });

    }

    /**
     * Mirrors cancelFollow. On success, the CheckBox is unchecked and `followed` becomes true,
     * which changes both the next dialog and the result set when leaving.
     */
    private void addFollow(String authorId) {
        IMy.addAttention(AuthorActivity.this, APP.getInstance().getUserInfo().getUser_id(),
                APP.getInstance().getUserInfo().getToken(), authorId, new IStringBack() {
                    @Override
                    public void success(String model) {
                        tvFollowTA.setChecked(false);
                        ToastUtil.getToastView(getString(R.string.text_attention_success));
                        followed = true;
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
        // Removes the entry added in onCreate, so MyApplication does not keep this finished
        // activity.
        MyApplication.getI().removeChatActivity(this);
    }
}
