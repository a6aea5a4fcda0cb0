/*
 * Binds TopicsFragment's views from a layout root under ButterKnife's Injector contract. inject
 * finds each required view by id, casts it into the matching target field, and attaches debouncing
 * click listeners that call next and back. reset clears the fields again. findRequiredView fails
 * when an id is absent, so the layout must contain every id listed here.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class TopicsFragment$$ViewInjector<T extends com.syrino.android.views.fragments.TopicsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // The description string is what a failed lookup reports, naming the field or method that
    // needed the view.
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'");
    target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
    view = finder.findRequiredView(source, R.id.next_button_layout, "field 'mNextButtonLayout' and method 'next'");
    target.mNextButtonLayout = finder.castView(view, R.id.next_button_layout, "field 'mNextButtonLayout'");
    // The same view fills mNextButtonLayout and also gets the listener. DebouncingOnClickListener
    // ignores taps that arrive before it re-enables, so a quick double tap does not call next
    // twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.next();
        }
      });
    view = finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.onboarding_progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.info_textview, "field 'mInfoTextView'");
    target.mInfoTextView = finder.castView(view, R.id.info_textview, "field 'mInfoTextView'");
    // back_layout is looked up only for its click listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.back();
        }
      });
    // The three row scroll views are stored in this order, so index 0 is the first row.
    // TopicsFragment uses these indices for rowWidths and for keeping the rows' scrolling in step.
    target.mRowList = Finder.listOf(
        finder.<com.syrino.android.views.ui.CustomHorizontalScrollView>findRequiredView(source, R.id.first_row_scroll_view, "field 'mRowList'"), 
        finder.<com.syrino.android.views.ui.CustomHorizontalScrollView>findRequiredView(source, R.id.second_row_scroll_view, "field 'mRowList'"), 
        finder.<com.syrino.android.views.ui.CustomHorizontalScrollView>findRequiredView(source, R.id.third_row_scroll_view, "field 'mRowList'")
        );
  }

  /**
   * Only the fields are nulled; the listeners set on the views stay attached.
   */
  @Override public void reset(T target) {
    target.mBackButton = null;
    target.mNextButtonLayout = null;
    target.mProgressBar = null;
    target.mInfoTextView = null;
    target.mRowList = null;
  }
}
