/*
 * Fragment that shows an author's name, profession and introduction. newInstance stores the
 * Serializable author in the arguments under "author". onCreateView reads it back and fills three
 * TextViews from the author's getters.
 */
package com.belderex.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.AuthorInfo;

public class AuthorUserFragment extends Fragment {

    public AuthorUserFragment() {
    }

    public static AuthorUserFragment newInstance(AuthorInfo.Author author) {
        AuthorUserFragment tabFragment = new AuthorUserFragment();
        Bundle bundle = new Bundle();
        // The key "author" must match the one read in onCreateView.
        bundle.putSerializable("author", author);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_author_user, container, false);
        TextView tvName = (TextView) mView.findViewById(R.id.tvNameForUserFragment);
        TextView tvWork = (TextView) mView.findViewById(R.id.tvWorkForUserFragment);
        TextView tvIntroduction = (TextView) mView.findViewById(R.id.tvIntroductionForUserFragment);
        if (getArguments() != null) {
            // If the arguments exist but hold no author, author is null and the setText calls
            // below throw a NullPointerException.
            AuthorInfo.Author author = (AuthorInfo.Author) getArguments().getSerializable("author");
            tvName.setText(author.getAuthor_name());
            tvWork.setText(author.getProfession());
            tvIntroduction.setText(author.getContent());
        }
        return mView;
    }

}
