/*
 * Shows the about screen: it loads the about layout, sets the toolbar title from a string resource
 * and puts the back icon on its left.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;

import com.belderex.view.R;
import com.belderex.view.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setActionBarTitle(getString(R.string.text_about));
        setActionBarLeftImg(R.mipmap.back_ic, true);
    }
}
