/*
 * Shows a static detail layout with a back image in the action bar; it reads no extras, so nothing
 * in the caller's Intent is used.
 */
package com.belderex.view.activity.column;

import android.os.Bundle;

import com.belderex.view.R;
import com.belderex.view.base.BaseActivity;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 作品详情
 */
public class ColumnDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_column_detail);
    }
}
