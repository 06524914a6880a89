/*
 * Fixes ColumnListAdapter to free-read mode by passing true to its constructor.
 */
package com.belderex.view.adapter;

import android.content.Context;

/**
 * 免费试读列表适配器：栏目列表，每行都显示免费标签
 */
public class ColumnFreeReadAdapter extends ColumnListAdapter {

    public ColumnFreeReadAdapter(Context context) {
        super(context, true);
    }
}
