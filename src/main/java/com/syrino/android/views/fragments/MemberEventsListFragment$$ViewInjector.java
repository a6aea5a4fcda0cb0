/*
 * Binds MemberEventsListFragment's list, avatar, title and empty-state text from an inflated view
 * tree, routes back-button clicks to its back method, and clears the four references on reset.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;

public class MemberEventsListFragment$$ViewInjector<T extends MemberEventsListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with its quoted description if the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.avatar_imageview, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar_imageview, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.title_textview, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_textview, "field 'mEmptyListText'");
    // The back button is not kept in a field; only its click is bound, through a debouncing
    // listener that calls back() once per burst of taps within one frame.
    view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the four view fields are cleared; there is no field for the back button, and its listener
   * stays attached.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mAvatarImageView = null;
    target.mTitleTextView = null;
    target.mEmptyListText = null;
  }
}
