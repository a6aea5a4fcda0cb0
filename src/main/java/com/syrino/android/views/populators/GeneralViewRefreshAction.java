/*
 * Single shared Rx completion callback whose only step is a call to the general populator's static
 * doNothing.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class GeneralViewRefreshAction implements Action0 {
  private static final GeneralViewRefreshAction INSTANCE = new GeneralViewRefreshAction();

  private GeneralViewRefreshAction() {
  }

  public static Action0 instance() {
    return INSTANCE;
  }

  @Override
  public void call() {
    GeneralViewPopulator.doNothing();
  }
}
