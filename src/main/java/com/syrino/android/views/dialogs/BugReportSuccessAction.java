package com.syrino.android.views.dialogs;

import rx.functions.Action1;

/**
 * Forwards a bug report success result to BugReportDialog.onFileBugSuccess for the held dialog.
 */
final class BugReportSuccessAction implements Action1 {
  private final BugReportDialog dialog;

  private BugReportSuccessAction(BugReportDialog dialog) { this.dialog = dialog; }

  public static Action1 create(BugReportDialog dialog) {
    return new BugReportSuccessAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFileBugSuccess(o);
  }
}
