package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's right action. "Second" maps to right.
 */
final class LargeAlertSecondClickListener implements View.OnClickListener {
  private final LargeAlertDialog dialog;

  private LargeAlertSecondClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertSecondClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onRightActionClick(v);
  }
}
