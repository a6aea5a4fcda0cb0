/*
 * Looks up the community list view, search field and hint text view in the source by id and stores
 * each one on the target fragment, cast to that field's type. findRequiredView fails with the
 * quoted field name when an id is missing, so the layout must contain all three views.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class BaseSearchCommunityFragment$$ViewInjector<T extends BaseSearchCommunityFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.community_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.community_edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.community_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.search_hint_textview, "field 'mHintTextView'");
    target.mHintTextView = finder.castView(view, R.id.search_hint_textview, "field 'mHintTextView'");
  }

  /**
   * Clears every field that inject assigns, so the two methods must be changed together when a
   * bound view is added or removed.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mEditText = null;
    target.mHintTextView = null;
  }
}
