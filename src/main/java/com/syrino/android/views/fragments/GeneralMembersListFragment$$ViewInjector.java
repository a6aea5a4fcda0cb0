/*
 * Binds three view fields of a GeneralMembersListFragment by id, and wires the back button so that
 * it calls the fragment's back method. Each view is fetched as required and cast to its field's
 * type. reset nulls the three fields but leaves the back button's click listener in place.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

// Target is usually: com.syrino.android.views.fragments.GeneralMembersListFragment
@SuppressWarnings("unchecked")
public class GeneralMembersListFragment$$ViewInjector<T extends com.syrino.android.views.fragments.GeneralMembersListFragment > implements ButterKnife.Injector<T > {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'");
    target.mTitleTextView = (CustomTextView) finder.castView(view, R.id.title_textview, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'mEmptyListText'");
    target.mEmptyListText = (CustomTextView) finder.castView(view, R.id.empty_textview, "field 'mEmptyListText'");
    // The back button is looked up only to attach the listener; it is not stored in a field.
    view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
    // The debouncing listener ignores taps that arrive in quick succession, so one burst of taps
    // calls back only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mTitleTextView = null;
    target.mEmptyListText = null;
  }
}
