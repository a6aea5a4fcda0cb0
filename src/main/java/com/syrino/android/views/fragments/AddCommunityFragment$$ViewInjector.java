/*
 * Extends the base search-community binder. After the parent binds its views, a debounced click on
 * back_layout is wired to goBack; reset only delegates, because no fields are added here.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class AddCommunityFragment$$ViewInjector<T extends AddCommunityFragment> extends BaseSearchCommunityFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "method 'goBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.goBack();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
