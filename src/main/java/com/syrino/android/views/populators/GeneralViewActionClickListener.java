/*
 * Click listener that defers a tag click to the general populator's static handleTagClick. It
 * passes an arbitrary target, two follow-up actions and the clicked view.
 */
package com.syrino.android.views.populators;

import android.view.View;

import rx.functions.Action0;

final class GeneralViewActionClickListener implements View.OnClickListener {
  private final Object target;
  private final Action0 onPrimary;
  /**
   * Both actions are stored as given and only handed on. Whether either one runs, and when, is
   * decided inside handleTagClick.
   */
  private final Action0 onSecondary;

  private GeneralViewActionClickListener(Object target, Action0 onPrimary, Action0 onSecondary) {
    this.target = target;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
  }

  public static View.OnClickListener create(Object target, Action0 onPrimary, Action0 onSecondary) {
    return new GeneralViewActionClickListener(target, onPrimary, onSecondary);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.handleTagClick(target, onPrimary, onSecondary, view);
  }
}
