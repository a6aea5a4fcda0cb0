/*
 * Binds the search screen's views to a SearchAllFragment with ButterKnife. inject finds four
 * required views in the source by id, casts each one and stores it on the target, then makes the
 * cancel button call the target's close. reset clears those four fields again.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;

public class SearchAllFragment$$ViewInjector<T extends SearchAllFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws, naming the field, when an id is missing from the source, so injection
   * fails loudly instead of leaving a field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    target.mEditText = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.search_edittext, "field 'mEditText'"), R.id.search_edittext, "field 'mEditText'");
    target.mNoResultTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.no_result_textview, "field 'mNoResultTextView'"), R.id.no_result_textview, "field 'mNoResultTextView'");
    target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'"), R.id.progress_bar, "field 'mProgressBar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.cancel_button, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the field references are dropped; the cancel button keeps its click listener.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mNoResultTextView = null;
    target.mProgressBar = null;
  }
}
