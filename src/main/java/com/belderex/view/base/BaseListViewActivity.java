/*
 * Binds a list to a ListView through an adapter that the subclass supplies. The first
 * refreshAdapter call fetches and caches the list view and adapter. If either getter returns null
 * it throws NullPointerException; otherwise it seeds the adapter with the list and attaches it.
 * Later calls push the data into the cached adapter. When an empty view is set, it is re-applied
 * on every refresh.
 */
package com.belderex.view.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

public abstract class BaseListViewActivity extends BaseActivity{
    private ListView listView;
    private IBaseAdapter adapter;
    private View emptyView;
    public abstract ListView getListView();
    public abstract IBaseAdapter getAdapter();

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * getAdapter is called only once; after that the same adapter instance is refilled through
     * upDate.
     */
    public void refreshAdapter(List lists) {
        if(listView ==null){
            listView = getListView();
        }
        if(listView==null){
            throw new NullPointerException("setListView return can not be null");
        }
        if(emptyView !=null){
            listView.setEmptyView(emptyView);
        }
        if(adapter ==null){
            adapter= getAdapter();
            if(adapter==null){
                throw new NullPointerException("setAdapter return can not be null");
            }
            adapter.setmLists(lists);
            listView.setAdapter(adapter);
        }else{
            adapter.upDate(lists);
        }
    }

    /**
     * On the first call the type is ignored, because it only matters once the adapter already
     * exists.
     */
    public void refreshAdapter(int type,List lists) {
        if(listView ==null){
            listView = getListView();
        }
        if(listView==null){
            throw new NullPointerException("setListView return can not be null");
        }
        if(emptyView !=null){
            listView.setEmptyView(emptyView);
        }
        if(adapter ==null){
            adapter= getAdapter();
            if(adapter==null){
                throw new NullPointerException("setAdapter return can not be null");
            }
            adapter.setmLists(lists);
            listView.setAdapter(adapter);
        }else{
            // type 1 replaces the data, any other type appends it
            if (type == 1) {
                adapter.upDate(lists);
            } else {
                adapter.addAll(lists);
            }
        }
    }

    /**
     * Calls getListView() directly instead of using the cached field, and returns without effect
     * when it yields null.
     */
    public void setOnClickListener(final BaseOnClick listener){
        if(getListView()==null){
            return;
        }
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter field is read at click time, so the item comes from the adapter
                // cached by refreshAdapter.
                listener.onItemClick(position,adapter.getItem(position));
            }
        });
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onLongClick(position,adapter.getItem(position));
                // Returning true consumes the long press, so releasing it does not also fire the
                // item click.
                return true;
            }
        });
    }

    /**
     * Receives the pressed position and the adapter item at that position.
     */
    public interface BaseOnClick{
        void onItemClick(int position, Object obj);
        void onLongClick(int position, Object obj);
    }

}
