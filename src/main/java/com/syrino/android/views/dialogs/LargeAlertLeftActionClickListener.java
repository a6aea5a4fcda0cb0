/*
 * Forwards each click and its view to the left action of the bound LargeAlertDialog.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's left action.
 */
final class LargeAlertLeftActionClickListener implements View.OnClickListener {
  private final LargeAlertDialog dialog;

  private LargeAlertLeftActionClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  /**
   * The only way to build one; each call returns a new listener.
   */
  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertLeftActionClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onLeftActionClick(v);
  }
}
