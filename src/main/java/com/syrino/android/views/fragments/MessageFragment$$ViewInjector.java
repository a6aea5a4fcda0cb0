/*
 * Binds MessageFragment's views and click handlers from an inflated layout. inject looks up each
 * required view by id and casts it into the matching field, and it wires three clicks to fragment
 * methods through debouncing listeners. reset clears the fields again.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class MessageFragment$$ViewInjector<T extends com.syrino.android.views.fragments.MessageFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call fails with the quoted description if the id is absent, so every id
   * here must exist in the layout passed as source. The local view is reused for each lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name_text_view, "field 'mNameTextView'");
    // post_button is bound both to a field and to a click method, so the listener goes on the same
    // view that was just cast into mPostButton.
    view = finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'sendTextMessage'");
    target.mPostButton = finder.castView(view, R.id.post_button, "field 'mPostButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.sendTextMessage();
        }
      });
    view = finder.findRequiredView(source, R.id.message_edittext, "field 'mMessageEditText'");
    target.mMessageEditText = finder.castView(view, R.id.message_edittext, "field 'mMessageEditText'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.cam_button, "field 'mCamButton' and method 'camButtonOnClick'");
    target.mCamButton = finder.castView(view, R.id.cam_button, "field 'mCamButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.camButtonOnClick();
        }
      });
    // back_layout binds only a click method, so it has no field and gives reset nothing to clear.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.goBack();
        }
      });
  }

  /**
   * Nulls only the seven fields set in inject. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mBackButton = null;
    target.mNameTextView = null;
    target.mPostButton = null;
    target.mMessageEditText = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mCamButton = null;
  }
}
