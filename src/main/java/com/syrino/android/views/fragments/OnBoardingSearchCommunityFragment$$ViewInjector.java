/*
 * Extends the base search fragment's injector. It runs the base bindings first, then attaches a
 * debouncing click listener to the not-found text that calls notFoundOnClick. No field is stored
 * for that view, so reset only delegates to the base.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class OnBoardingSearchCommunityFragment$$ViewInjector<T extends com.syrino.android.views.fragments.OnBoardingSearchCommunityFragment> extends BaseSearchCommunityFragment$$ViewInjector<T> {

 @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.not_found_textview, "method 'notFoundOnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.notFoundOnClick();
        }
      });
  }

 @Override public void reset(T target) {
    super.reset(target);

  }
}
