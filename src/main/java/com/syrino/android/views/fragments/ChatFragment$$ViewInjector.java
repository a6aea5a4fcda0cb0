/*
 * Binds the fragment's RecyclerView field to the view with id recyclerview, failing if that id is
 * absent; reset nulls the field again.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class ChatFragment$$ViewInjector<T extends ChatFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
