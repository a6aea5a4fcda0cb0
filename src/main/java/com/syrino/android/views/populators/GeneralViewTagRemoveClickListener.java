/*
 * Click listener for removing a tag. It hands an arbitrary target, two follow-up actions and the
 * clicked view to the general populator's static handleTagRemoveClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import rx.functions.Action0;

final class GeneralViewTagRemoveClickListener implements View.OnClickListener {
  private final Object target;
  private final Action0 onPrimary;
  /**
   * The fields match the tag click listener, but the click is routed to the remove handler
   * instead. The actions are only passed on and never run here.
   */
  private final Action0 onSecondary;

  private GeneralViewTagRemoveClickListener(Object target, Action0 onPrimary, Action0 onSecondary) {
    this.target = target;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
  }

  public static View.OnClickListener create(Object target, Action0 onPrimary, Action0 onSecondary) {
    return new GeneralViewTagRemoveClickListener(target, onPrimary, onSecondary);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.handleTagRemoveClick(target, onPrimary, onSecondary, view);
  }
}
