/*
 * Collects a phone number and complaint text about one column and submits them. onCreate reads the
 * column name and id from the Intent, inflates the layout and shows the name. onClickView, reached
 * from the commit button through the generated binder, validates the phone before the text and
 * sends both through IColumn.complaint.
 */
package com.belderex.view.activity.column;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IColumn;
import com.belderex.view.utils.MyUtils;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 投诉建议
 */
public class ColumnComplaintActivity extends BaseActivity{

    @Bind(R.id.complaint_column_name_tv)
    TextView mColumnName;

    @Bind(R.id.complaint_phone_tv)
    EditText mPhone;

    @Bind(R.id.complaint_info_edit)
    EditText mInfo;

    /**
     * Id of the column the complaint is about, from the "column_id" extra.
     */
    private String columnId;
    /**
     * From the "column_name" extra; used only for display.
     */
    private String columnName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setActionBarTitle("投诉建议");
        columnName = getIntent().getStringExtra("column_name");
        columnId = getIntent().getStringExtra("column_id");

        setContentView(R.layout.activity_column_complaint);
        mColumnName.setText(columnName);


    }

    /**
     * 提交投诉
     * @param v
     */
    @OnClick(R.id.complaint_commit_btn)
    public void onClickView(View v){

        String phone = mPhone.getText().toString();

        String info = mInfo.getText().toString();

        // The phone check comes first, so with both fields wrong only the phone message appears:
        // phone "123" with empty text shows the phone prompt.
        if(!MyUtils.isMobileNum(phone)){
            showToast("请输入正确的手机号码");
        }else if(MyUtils.isEmptyString(info)){
            showToast("请输入投诉信息");
        }else{
            // The fixed "1" and "" are sent as they stand in the other two arguments; the screen
            // closes only on success.
            IColumn.complaint(this, "1", phone, info, columnId, "", new IStringBack() {
                @Override
                public void success(String data) {
                    showToast("投诉成功");
                    finish();
                }

                @Override
                public void error(String msg) {
                    showToast(msg);
                }
            });
        }

    }
}
