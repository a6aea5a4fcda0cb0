package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Routes clicks to the dialog's single action, not to a third button handler.
 */
final class LargeAlertThirdClickListener implements View.OnClickListener {
  private final LargeAlertDialog dialog;

  private LargeAlertThirdClickListener(LargeAlertDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(LargeAlertDialog dialog) {
    return new LargeAlertThirdClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onSingleActionClick(v);
  }
}
