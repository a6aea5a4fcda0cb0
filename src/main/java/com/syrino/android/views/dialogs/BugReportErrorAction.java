/*
 * Adapts a BugReportDialog to an RxJava Action1: each call casts the emitted value to CommandError
 * and passes it to onFileBugError on the held dialog.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class BugReportErrorAction implements Action1 {
  private final BugReportDialog dialog;

  private BugReportErrorAction(BugReportDialog dialog) { this.dialog = dialog; }

  public static Action1 create(BugReportDialog dialog) {
    return new BugReportErrorAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFileBugError((CommandError) o);
  }
}
