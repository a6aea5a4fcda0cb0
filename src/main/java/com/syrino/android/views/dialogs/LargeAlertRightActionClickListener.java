/*
 * Passes each click and its view on to the held dialog's right action.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's right action.
 */
final class LargeAlertRightActionClickListener implements View.OnClickListener {
  /**
   * Set once, so the dialog stays reachable while a view holds this listener.
   */
  private final LargeAlertDialog dialog;

  private LargeAlertRightActionClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertRightActionClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onRightActionClick(v);
  }
}
