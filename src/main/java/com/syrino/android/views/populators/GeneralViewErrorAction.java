/*
 * Shared, stateless Rx error callback that passes each command error to the general populator's
 * static logCommandError.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class GeneralViewErrorAction implements Action1 {
  private static final GeneralViewErrorAction INSTANCE = new GeneralViewErrorAction();

  private GeneralViewErrorAction() {
  }

  public static Action1 instance() {
    return INSTANCE;
  }

  @Override
  public void call(Object error) {
    // A value that is not a CommandError or null makes this cast throw ClassCastException.
    GeneralViewPopulator.logCommandError((CommandError) error);
  }
}
