/*
 * Binds FeedMoreDialog's share, dismiss, delete and edit rows and its cancel button. inject finds
 * each view by id in the source, stores the four rows in the dialog's fields, and sets click
 * listeners that forward to onShare, onBlacklistPost, onDeletePost, onEditPost and onCancel. reset
 * nulls the four fields but leaves the listeners on the views.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class FeedMoreDialog$$ViewInjector<T extends FeedMoreDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.share_layout, "field 'mShareLayout' and method 'onShare'");
    target.mShareLayout = finder.castView(view, R.id.share_layout, "field 'mShareLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShare();
      }
    });
    // All four rows are required. feed_more_dialog must therefore contain dismiss_layout,
    // delete_layout and edit_layout, even though onCreateView later removes some of them depending
    // on the user.
    view = finder.findRequiredView(source, R.id.dismiss_layout, "field 'mDismissLayout' and method 'onBlacklistPost'");
    target.mDismissLayout = finder.castView(view, R.id.dismiss_layout, "field 'mDismissLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBlacklistPost();
      }
    });
    view = finder.findRequiredView(source, R.id.delete_layout, "field 'mDeleteLayout' and method 'onDeletePost'");
    target.mDeleteLayout = finder.castView(view, R.id.delete_layout, "field 'mDeleteLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeletePost();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'mEditLayout' and method 'onEditPost'");
    target.mEditLayout = finder.castView(view, R.id.edit_layout, "field 'mEditLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onEditPost();
      }
    });
    // Only a method is bound to cancel_button, so it has no field and reset skips it.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override public void reset(T target) {
    target.mShareLayout = null;
    target.mDismissLayout = null;
    target.mDeleteLayout = null;
    target.mEditLayout = null;
  }
}
