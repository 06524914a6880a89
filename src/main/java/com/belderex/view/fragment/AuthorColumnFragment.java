/*
 * Fragment that lists an author's columns. newInstance puts a copy of the column list and the
 * author id into the arguments bundle. onCreateView reads both back and gives them to an
 * AuthorColumnAdapter set on the ListView. If there are no arguments, or the bundle holds no list,
 * no adapter is set.
 */
package com.belderex.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belderex.view.R;
import com.belderex.view.adapter.AuthorColumnAdapter;
import com.belderex.view.model.AuthorInfo;

import java.util.ArrayList;
import java.util.List;

public class AuthorColumnFragment extends Fragment {

    /**
     * Replaced in onCreateView by the list read from the arguments. If the bundle lacks "columns",
     * this becomes null.
     */
    List<AuthorInfo.Column> columns = new ArrayList<>();
    private String authorId;
    private AuthorColumnAdapter adapter;

    public AuthorColumnFragment() {
    }

    /**
     * The columns travel as a Serializable list. A null columnList throws in the ArrayList
     * constructor.
     */
    public static AuthorColumnFragment newInstance(List<AuthorInfo.Column> columnList, String author_id) {
        AuthorColumnFragment tabFragment = new AuthorColumnFragment();
        Bundle bundle = new Bundle();
        // A java.util.List is not Serializable as a type, so copying it into an ArrayList lets
        // putSerializable accept it whatever list the caller passed.
        bundle.putSerializable("columns", new ArrayList<>(columnList));
        bundle.putString("author_id", author_id);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_author_column, container, false);
        ListView mListView = (ListView) mView.findViewById(R.id.lvForAuthor);
        if (getArguments() != null) {
            // The cast is unchecked, because the bundle only keeps a Serializable. The element
            // type is assumed to match what newInstance stored under the same key.
            columns = (List<AuthorInfo.Column>) getArguments().getSerializable("columns");
            authorId = getArguments().getString("author_id");
            if (columns != null) {
                // The adapter gets the activity as its context, so it is built only here, where
                // the fragment is attached and the view is being created.
                adapter = new AuthorColumnAdapter(getActivity(), columns, authorId);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
        return mView;
    }
}
