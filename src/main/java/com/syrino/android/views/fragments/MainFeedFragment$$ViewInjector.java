/*
 * Binds the feed's pull-to-refresh layout into mRefreshLayout, throwing if the layout lacks that
 * id, and clears the field in reset; no click handlers are attached here.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class MainFeedFragment$$ViewInjector<T extends MainFeedFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pull_refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.pull_refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.mRefreshLayout = null;
  }
}
