/*
 * Inflates the layout once, keeps it for later onCreateView calls, and turns an entry click into
 * an EasyWebActivity launch carrying the entry's tag and text.
 */
package com.belderex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.webview.EasyWebActivity;

/**
 * 推荐页：四个推荐入口，点击按标签打开推荐文章（与 RecommendDialogImpl 同一布局）
 */
public class RecommendFragment extends Fragment implements View.OnClickListener {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so a recreated fragment view gets the same tree back
        // without inflating or attaching listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recommend, container, false);
            rootView.findViewById(R.id.recommend_star_img).setOnClickListener(this);
            rootView.findViewById(R.id.recommend_ticket_img).setOnClickListener(this);
            rootView.findViewById(R.id.recommend_dollar_img).setOnClickListener(this);
            rootView.findViewById(R.id.recommend_note_img).setOnClickListener(this);
            // A tab has nothing to close.
            rootView.findViewById(R.id.img_cancel).setVisibility(View.GONE);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The entry's tag is the recommend type sent by EasyWebActivity.
        Intent intent = new Intent(getContext(), EasyWebActivity.class);
        intent.putExtra("type_show", true);
        // Every entry needs a tag in the layout; a view without one throws a NullPointerException
        // here.
        intent.putExtra("type", v.getTag().toString());
        // The cast requires each clicked entry to be a TextView or a subclass of it.
        intent.putExtra("title", ((TextView) v).getText().toString());
        startActivity(intent);
    }
}
