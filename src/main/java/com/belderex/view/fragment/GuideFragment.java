/*
 * Shows one page of a three-page guide: the "position" argument picks the image from guideImages,
 * and only the last page (position 2) shows the button. Tapping that button records that the app
 * has been opened before, starts MainActivity and finishes the hosting activity, so going back
 * does not return to the guide. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.belderex.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.utils.wxutil.SPUtil;

public class GuideFragment extends Fragment {
    public static final int PAGECOUNT = 3;
    @Bind(R.id.imageView)
    ImageView mBg;
    @Bind(R.id.button)
    Button btn;
    private final int[] guideImages={R.mipmap.guide_1,R.mipmap.guide_2,R.mipmap.guide_3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Whoever creates this fragment must set its arguments, and position must lie between 0
        // and 2 to index the three-entry guideImages array.
        int position = getArguments().getInt("position", 0);

        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        mBg.setImageResource(guideImages[position]);
        if (position == 2) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
        // The listener is attached on every page, but the button can only be tapped on the last
        // page because it is GONE on the others.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置为不是第一次打开
                SPUtil.setIsFirst(false);
                Intent intent =new Intent(getContext(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
