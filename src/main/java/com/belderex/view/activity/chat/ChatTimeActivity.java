/*
 * Lets the user pick a start and end time and type text, then submits a timed chat request for the
 * author named in the intent. The two date-time pickers share one callback, onDateSet, and onClick
 * sets pickTarget just before a picker opens to say which text view receives the time. Each view
 * shows the formatted time and keeps the epoch milliseconds as its tag. submitChatTime runs from
 * the action bar's right text: it checks the content and both tags, requires the start not to be
 * after the end, and sends the tag strings through IMy.chatByTime.
 */
package com.belderex.view.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.ChatInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatTimeActivity extends BaseActivity implements View.OnClickListener, OnDateSetListener {
    @Bind(R.id.tvStartTimeForChatTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndChatTimeForChatTime)
    TextView tvEndChat;
    @Bind(R.id.etContextForChatTime)
    EditText etContext;
    private String title="";
    /**
     * 0 routes the picked time to the start view and 1 to the end view; onClick sets it before
     * showing a picker.
     */
    private int pickTarget = 0;
    String authorId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_time);
        title = getIntent().getStringExtra("name");
        // Passed to chatByTime as the author the request is for.
        authorId = getIntent().getStringExtra("author_id");
        setActionBarTitle(title);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setRightText("提交");
        initPickers();
    }

    TimePickerDialog startPicker;
    TimePickerDialog endPicker;

    private void initPickers() {
        startPicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("开始时间")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 60 * 60 * 1000)
                .setThemeColor(getResources().getColor(R.color.appColor))
                .setType(Type.ALL)
                .setWheelItemTextNormalColorId(getResources().getColor(R.color.text_666))
                .setWheelItemTextSelectorColorId(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        endPicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确定")
                .setTitleStringId("结束时间")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - 60 * 60 * 1000)
                .setThemeColor(getResources().getColor(R.color.appColor))
                .setType(Type.ALL)
                .setWheelItemTextNormalColorId(getResources().getColor(R.color.text_666))
                .setWheelItemTextSelectorColorId(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(14)
                .build();
        // Both views use this activity's onClick, which picks the dialog by view id.
        tvStartTime.setOnClickListener(this);
        tvEndChat.setOnClickListener(this);
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String text = getDateToString(millseconds);
        if (pickTarget == 0) {
            tvStartTime.setText(text);
            // The Long tag is read back in submitChatTime through toString and compared as text
            // and as a number.
            tvStartTime.setTag(millseconds);
        } else {
            tvEndChat.setText(text);
            tvEndChat.setTag(millseconds);
        }
    }

    /**
     * 24-hour pattern with seconds, used only for the displayed text; the request sends the raw
     * milliseconds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public String getDateToString(long milSecond) {
        Date date = new Date(milSecond);
        return dateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTimeForChatTime:
                pickTarget = 0;
                // Both pickers are shown with the same fragment tag, "all".
                startPicker.show(getSupportFragmentManager(), "all");
                break;
            case R.id.tvEndChatTimeForChatTime:
                pickTarget = 1;
                endPicker.show(getSupportFragmentManager(), "all");
                break;
        }
    }

    @OnClick(R.id.actionber_tv_Right)
    public void onClickView(View view) {
        submitChatTime();
    }

    private void submitChatTime() {
        String userId = APP.getInstance().getUserInfo().getUser_id();
        String content = etContext.getText().toString().trim();
        String token = APP.getInstance().getUserInfo().getToken();
        // Content is trimmed first, so text made only of spaces counts as empty. A tag whose text
        // is "0" also blocks the request.
        if (content.length() == 0 || tvStartTime.getTag().toString().trim().equals("0") || tvEndChat.getTag().toString().trim().equals("0")) {
            ToastUtil.showToast("填写内容不能为空");
        } else {
            String start = tvStartTime.getTag().toString().trim();
            String end = tvEndChat.getTag().toString().trim();
            double startTime = Double.parseDouble(start);
            double endTime = Double.parseDouble(end);
            // Equal start and end times pass; only a start strictly after the end is rejected.
            if (startTime > endTime) {
                ToastUtil.showToast("开始时间不能大于结束时间，请重新设置");
            } else {
                // start and end go out as millisecond strings exactly as stored in the tags.
                IMy.chatByTime(this, userId, token, content, authorId, start, end, new IStringBack() {
                    @Override
                    public void success(String data) {
                        ToastUtil.showToast("提交成功");
                        finish();
                        // After this screen closes, the application-wide helper is called with the
                        // timed-chat type.
                        MyApplication.getI().cleanAndToChat(ChatInfo.TYPE_TIME);
                    }

                    @Override
                    public void error(String error) {
                        ToastUtil.showToast(error);
                    }
                });
            }
        }
    }

}
