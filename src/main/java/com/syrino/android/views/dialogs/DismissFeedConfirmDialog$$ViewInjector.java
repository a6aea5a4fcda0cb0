/*
 * ButterKnife injector for DismissFeedConfirmDialog: the dismiss_button view both fills
 * mDismissButton and calls dismissFeed(), while cancel_button only calls cancel(), each through a
 * debouncing listener. reset clears mDismissButton, the single injected field.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class DismissFeedConfirmDialog$$ViewInjector<T extends DismissFeedConfirmDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves the field and the listener, hence the combined description used in the
    // missing-view error.
    view = (View) finder.findRequiredView(source, R.id.dismiss_button, "field 'mDismissButton' and method 'dismissFeed'");
    target.mDismissButton = finder.castView(view, R.id.dismiss_button, "field 'mDismissButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dismissFeed();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override public void reset(T target) {
    target.mDismissButton = null;
  }
}
