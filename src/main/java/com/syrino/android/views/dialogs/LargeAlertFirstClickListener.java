package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's left action. "First" maps to left.
 */
final class LargeAlertFirstClickListener implements View.OnClickListener {
  private final LargeAlertDialog dialog;

  private LargeAlertFirstClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertFirstClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onLeftActionClick(v);
  }
}
