/*
 * Binds EventsListFragment's recycler view and empty-message text fields to views found under a
 * source.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class EventsListFragment$$ViewInjector<T extends com.syrino.android.views.fragments.EventsListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent, so a layout missing either
    // view stops injection here.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_textview, "field 'mEmptyListText'");
  }

  /**
   * Clears both view references; the fragment has to be injected again before they are used.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEmptyListText = null;
  }
}
