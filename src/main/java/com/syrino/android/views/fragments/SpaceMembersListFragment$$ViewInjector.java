/*
 * Binds the list fragment's recycler view and empty-state text from its inflated layout to its
 * fields through the ButterKnife Finder, failing if either id is missing; reset clears both
 * references.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class SpaceMembersListFragment$$ViewInjector<T extends com.syrino.android.views.fragments.SpaceMembersListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'mEmptyListText'");
    target.mEmptyListText = finder.castView(view, R.id.empty_textview, "field 'mEmptyListText'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEmptyListText = null;
  }
}
