/*
 * Binds FeaturedMembersFragment's join button field and routes its clicks, through a debouncing
 * listener, to joinUsOnClick.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class FeaturedMembersFragment$$ViewInjector<T extends com.syrino.android.views.fragments.FeaturedMembersFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id is required; a layout without join_us_button_layout makes findRequiredView throw,
    // naming both the field and the method.
    view = finder.findRequiredView(source, R.id.join_us_button_layout, "field 'mJoinUsButton' and method 'joinUsOnClick'");
    target.mJoinUsButton = finder.castView(view, R.id.join_us_button_layout, "field 'mJoinUsButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.joinUsOnClick();
        }
      });
  }

  /**
   * Clears the field only; the click listener remains on the view.
   */
  @Override public void reset(T target) {
    target.mJoinUsButton = null;
  }
}
