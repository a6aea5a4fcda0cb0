/*
 * Wraps an EventRsvpDialog as an RxJava Action0, so a completion signal, which carries no value,
 * calls that dialog's onRsvpComplete.
 */
package com.syrino.android.views.dialogs;

import rx.functions.Action0;

final class EventRsvpAction implements Action0 {
  private final EventRsvpDialog dialog;

  private EventRsvpAction(EventRsvpDialog dialog) { this.dialog = dialog; }

  public static Action0 create(EventRsvpDialog dialog) { return new EventRsvpAction(dialog); }

  @Override public void call() {
    dialog.onRsvpComplete();
  }
}
