/*
 * Confirmation step before dismissing a feed: each button sets a return intent whose
 * CONFIRM_DISMISS boolean extra is true for dismiss and false for cancel, then closes the dialog
 * so the caller can read the answer.
 */
package com.syrino.android.views.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class DismissFeedConfirmDialog extends MBDialog {
  public static final String CONFIRM_DISMISS = "confirm_dismiss";

  @InjectView(R.id.dismiss_button)
  CustomTextView mDismissButton;
  private View   rootView;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.dismiss_feed_confirm, container, false);
    ButterKnife.inject(this, rootView);
    // The label is upper-cased in code with the default locale instead of being used as stored in
    // resources.
    mDismissButton.setText(getString(R.string.dismiss)
                                      .toUpperCase());

    return rootView;
  }

  @OnClick(R.id.cancel_button)
  protected void cancel() {
    // Cancel still sends an explicit false, so the extra is present on both paths.
    setReturnIntent(new Intent().putExtra(CONFIRM_DISMISS, false));
    dismiss();
  }

  @OnClick(R.id.dismiss_button)
  protected void dismissFeed() {
    setReturnIntent(new Intent().putExtra(CONFIRM_DISMISS, true));
    dismiss();
  }
}
