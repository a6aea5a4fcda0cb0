/*
 * Dialog offering two choices: going back just dismisses it, while signing up dismisses it and
 * then asks the main activity to show a new EnterNameFragment.
 */
package com.syrino.android.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.fragments.EnterNameFragment;

public class EmailNotFoundDialog extends MBDialog {
  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.email_not_found, container, false);
    ButterKnife.inject(this, rootView);
    return rootView;
  }

  @OnClick(R.id.go_back_button)
  protected void goBack() {
    dismiss();
  }

  @OnClick(R.id.sign_up_button)
  protected void signUp() {
    // The dialog is dismissed first, before the main activity shows the new fragment.
    dismiss();
    MBApplication.getMainActivity().showFragment(new EnterNameFragment());
  }
}
