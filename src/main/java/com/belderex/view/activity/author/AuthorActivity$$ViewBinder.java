/*
 * Looks up each view the author screen uses in the given source by resource id and stores it into
 * the matching field of the target activity, cast to that field's declared type. bind fills the
 * fields and unbind sets the same ones back to null, so the activity should read them only between
 * those two calls.
 */
package com.belderex.view.activity.author;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class AuthorActivity$$ViewBinder<T extends com.belderex.view.activity.author.AuthorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is found through findRequiredView, so any id in this list that is absent from the
   * source makes the library fail right away, with the quoted field name in its message, rather
   * than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup comes in a pair. The first call finds the view, and castView then converts it to
    // the field's type using the same id and description.
    view = finder.findRequiredView(source, R.id.imageHeadForAuthor, "field 'imageHead'");
    target.imageHead = finder.castView(view, R.id.imageHeadForAuthor, "field 'imageHead'");
    view = finder.findRequiredView(source, R.id.tvNameForAuthor, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvNameForAuthor, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvFollowCountForAuthor, "field 'tvFollowCount'");
    target.tvFollowCount = finder.castView(view, R.id.tvFollowCountForAuthor, "field 'tvFollowCount'");
    view = finder.findRequiredView(source, R.id.tvLikeForAuthor, "field 'tvLike'");
    target.tvLike = finder.castView(view, R.id.tvLikeForAuthor, "field 'tvLike'");
    view = finder.findRequiredView(source, R.id.linearColumnForAuthor, "field 'linearColumn'");
    target.linearColumn = finder.castView(view, R.id.linearColumnForAuthor, "field 'linearColumn'");
    view = finder.findRequiredView(source, R.id.tvColumnForAuthor, "field 'tvColumn'");
    target.tvColumn = finder.castView(view, R.id.tvColumnForAuthor, "field 'tvColumn'");
    view = finder.findRequiredView(source, R.id.tvColumnLineForAuthor, "field 'tvColumnLine'");
    target.tvColumnLine = finder.castView(view, R.id.tvColumnLineForAuthor, "field 'tvColumnLine'");
    view = finder.findRequiredView(source, R.id.linearUserInfoForAuthor, "field 'linearUserInfo'");
    target.linearUserInfo = finder.castView(view, R.id.linearUserInfoForAuthor, "field 'linearUserInfo'");
    view = finder.findRequiredView(source, R.id.tvUserInfoForAuthor, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.tvUserInfoForAuthor, "field 'tvUserInfo'");
    view = finder.findRequiredView(source, R.id.tvUserInfoLineForAuthor, "field 'tvUserInfoLine'");
    target.tvUserInfoLine = finder.castView(view, R.id.tvUserInfoLineForAuthor, "field 'tvUserInfoLine'");
    view = finder.findRequiredView(source, R.id.author_content, "field 'author_content'");
    target.author_content = finder.castView(view, R.id.author_content, "field 'author_content'");
    // The description names the Java field, not the id. Here the id linearFollowTAForAuthor is
    // stored in linearFollow, and the next pair stores tvFollowTAForAuthor in the CheckBox field
    // tvFollowTA.
    view = finder.findRequiredView(source, R.id.linearFollowTAForAuthor, "field 'linearFollow'");
    target.linearFollow = finder.castView(view, R.id.linearFollowTAForAuthor, "field 'linearFollow'");
    view = finder.findRequiredView(source, R.id.tvFollowTAForAuthor, "field 'tvFollowTA'");
    target.tvFollowTA = finder.castView(view, R.id.tvFollowTAForAuthor, "field 'tvFollowTA'");
    view = finder.findRequiredView(source, R.id.linearChatTAForAuthor, "field 'linearChatTA'");
    target.linearChatTA = finder.castView(view, R.id.linearChatTAForAuthor, "field 'linearChatTA'");
    view = finder.findRequiredView(source, R.id.lvForAuthor, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lvForAuthor, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.include_info, "field 'mInclude_info'");
    // mInclude_info is declared as a plain View, so the found view is assigned directly without a
    // castView step.
    target.mInclude_info = view;
    // These three ids are looked up in the same source as the author header. The inflated layout
    // therefore has to contain them as well, or binding fails here.
    view = finder.findRequiredView(source, R.id.tvNameForUserFragment, "field 'mName'");
    target.mName = finder.castView(view, R.id.tvNameForUserFragment, "field 'mName'");
    view = finder.findRequiredView(source, R.id.tvWorkForUserFragment, "field 'mWork'");
    target.mWork = finder.castView(view, R.id.tvWorkForUserFragment, "field 'mWork'");
    view = finder.findRequiredView(source, R.id.tvIntroductionForUserFragment, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.tvIntroductionForUserFragment, "field 'mInfo'");
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity no longer holds
   * these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imageHead = null;
    target.tvName = null;
    target.tvFollowCount = null;
    target.tvLike = null;
    target.linearColumn = null;
    target.tvColumn = null;
    target.tvColumnLine = null;
    target.linearUserInfo = null;
    target.tvUserInfo = null;
    target.tvUserInfoLine = null;
    target.author_content = null;
    target.linearFollow = null;
    target.tvFollowTA = null;
    target.linearChatTA = null;
    target.mListView = null;
    target.mInclude_info = null;
    target.mName = null;
    target.mWork = null;
    target.mInfo = null;
  }
}
