/*
 * Sends each click, with its view, to the single action of the LargeAlertDialog given to create.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's single action.
 */
final class LargeAlertSingleActionClickListener implements View.OnClickListener {
  private final LargeAlertDialog dialog;

  private LargeAlertSingleActionClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The only way to build one; each call returns a new listener.
   */
  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertSingleActionClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onSingleActionClick(v);
  }
}
