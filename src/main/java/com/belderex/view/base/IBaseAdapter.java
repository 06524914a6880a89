package com.belderex.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belderex.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose subclasses give a row layout per position and fill a row. The list is held
 * by reference (never cleared here) and may be null, which shows no rows.
 */
public abstract class IBaseAdapter<T> extends BaseAdapter {
    /**
     * Set by the constructor and used to inflate rows; the adapter keeps it for its whole life.
     */
    private Context context;
    private List<T> mLists;

    public IBaseAdapter(Context context) {
        this.context = context;
    }

    public IBaseAdapter(Context context, List<T> lists) {
        this.context = context;
        this.mLists = lists;
    }

    /**
     * Rows with different layout ids are inflated separately and never reused for each other.
     */
    public abstract int getLayoutId(int position);

    /**
     * The view may be a recycled row, but only one inflated from the same layout id.
     */
    public abstract void getView(int position, View view);

    public Context getContext() {
        return context;
    }

    public void setmLists(List<T> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    public void upDate(List<T> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so a list passed in earlier is changed too. A null argument
     * changes nothing, and a missing list is started empty.
     */
    public void addAll(List<T> lists) {
        if (lists == null) return;
        if (mLists == null) {
            mLists = new ArrayList<>();
        }
        mLists.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists == null ? 0 : mLists.size();
    }

    @Override
    public T getItem(int position) {
        // Only valid while a list is set and the position is below getCount().
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are added or removed.
        return position;
    }

    /**
     * A recycled row is reused only if it came from the same layout id.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = getLayoutId(position);
        // Boxing the id lets equals compare it with the stored tag; an untagged row never matches.
        if (convertView == null || !Integer.valueOf(layoutId).equals(convertView.getTag(R.id.base_adapter_layout))) {
            // Passing the parent without attaching gives the row the parent's layout params; the
            // list adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(R.id.base_adapter_layout, layoutId);
        }
        getView(position, convertView);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findChildView(View root, int id) {
        return (V) root.findViewById(id);
    }
}
