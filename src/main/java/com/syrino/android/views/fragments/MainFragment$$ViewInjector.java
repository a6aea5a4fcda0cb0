/*
 * Binds MainFragment's tab host and floating post button from an inflated view tree, routes
 * post-button clicks to the fragment's post method, and clears both references on reset.
 */
package com.syrino.android.views.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is absent, so a
    // layout without a tab host stops injection here.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'post'");
    target.mPostButton = finder.castView(view, R.id.post_button, "field 'mPostButton'");
    // Clicks pass through ButterKnife's debouncing listener, so a burst of taps within one frame
    // calls post() only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.post();
        }
      });
  }

  /**
   * Only the two fields are nulled; the click listener stays attached to the button view.
   */
  @Override public void reset(T target) {
    target.mTabHost = null;
    target.mPostButton = null;
  }
}
