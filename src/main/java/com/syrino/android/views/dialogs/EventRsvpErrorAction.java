/*
 * A single stateless Action1, created eagerly and returned by getInstance, that casts each value
 * to CommandError and passes it to the static EventRsvpDialog.onRsvpError.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class EventRsvpErrorAction implements Action1 {
  private static final EventRsvpErrorAction instance = new EventRsvpErrorAction();

  private EventRsvpErrorAction() {}

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    EventRsvpDialog.onRsvpError((CommandError) o);
  }
}
