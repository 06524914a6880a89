/*
 * Shows an article title and lets the user send a comment on that article. onCreate takes the
 * title and the article id from the Intent extras and fills in the title. The commit button, bound
 * through the generated binder, calls onClickView, which checks the typed text and posts it with
 * the user id and article id through IColumn.comment.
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
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IColumn;
import com.belderex.view.utils.MyUtils;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 栏目评论
 */
public class ColumnCommentActivity extends BaseActivity{

    @Bind(R.id.comment_title_tv)
    TextView mTitle;
    @Bind(R.id.comment_info_edit)
    EditText mInfo;


    /**
     * From the "article_id" extra and sent with every comment.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("评论");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_column_comment);

        String articleName = getIntent().getStringExtra("article_name");

        articleId = getIntent().getStringExtra("article_id");

        mTitle.setText(articleName);
    }

    @OnClick(R.id.comment_commit_btn)
    public void onClickView(View v){
        // Not trimmed here, so whether text of only spaces counts as empty is left to
        // MyUtils.isEmptyString.
        String info = mInfo.getText().toString();

        if(MyUtils.isEmptyString(info)){
            showToast("请输入评论内容");
        }else{

            IColumn.comment(this, APP.getInstance().getUserInfo().getUser_id(), info, articleId, new IStringBack() {
                @Override
                public void success(String data) {
                    showToast("留言成功");
                    // The screen closes only after the server accepts the comment.
                    finish();
                }

                @Override
                public void error(String msg) {
                    // On failure the message is shown and the typed comment stays for another try.
                    showToast(msg);
                }
            });

        }

    }
}
