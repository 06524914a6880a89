/*
 * Mixes two row kinds in one list: a MoreTypeItem whose article id MyUtils.isEmptyString reports
 * empty is drawn as a followed column with list_follow_item, and any other item as an article with
 * list_new_more_item. getLayoutId and getView apply the same test, so the child views looked up
 * belong to the layout chosen for that position.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.MoreTypeItem;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class MoreTypeAdapter extends IBaseAdapter<MoreTypeItem> {

    private final int followViewType = 0;
    private final int newsViewType = 1;

    public MoreTypeAdapter(Context context) {
        super(context);
    }

    public MoreTypeAdapter(Context context, List list) {
        super(context, list);

    }


    @Override
    public int getLayoutId(int i) {
        return MyUtils.isEmptyString(getItem(i).getArticle_id())?R.layout.list_follow_item:R.layout.list_new_more_item;
    }

    @Override
    public void getView(int i, View view) {
        MoreTypeItem item = getItem(i);
        // This test must stay identical to the one in getLayoutId, or the ids below would be
        // looked up in the other layout.
        if(MyUtils.isEmptyString(item.getArticle_id())){
            ImageView headImg = findChildView(view,R.id.tvHeadForFollow);
            TextView authorName = findChildView(view,R.id.tvNameForFollow);
            TextView columnName = findChildView(view,R.id.tvColumnNameForFollow);
            TextView date = findChildView(view,R.id.tvTimeForFollow);
            GlideManager.loadImage(getContext(),item.getHead_img(),headImg);
            // As in FollowAdapter, the name view shows the column name and the column view shows
            // the author name.
            authorName.setText(item.getColumn_name());
            columnName.setText(item.getAuthor_name());
            date.setText(item.getCreate_date());
        }else{
            TextView articleTitle = findChildView(view,R.id.tvTitleNewsListItem);
            TextView articleDate = findChildView(view,R.id.tvTimeForNewsListItem);
            articleTitle.setText(item.getTitle());
            // Article rows show only the title and date; the follow-row fields are not bound here.
            articleDate.setText(item.getCreate_date());
        }
    }
}
