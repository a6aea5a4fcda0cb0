/*
 * Dialog that shows one message string and closes on OK. The message comes from the constructor
 * and is put into the text view in onCreateView, which also hides the keyboard.
 */
package com.syrino.android.views.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.CustomTextView;

public class ErrorDialog extends MBDialog {
  @InjectView(R.id.error_textview)
  CustomTextView mErrorTextView;

  /**
   * Starts empty, so the no-argument constructor yields a dialog with blank text.
   */
  private String message = "";
  private View   rootView;

  /**
   * The framework recreates fragments through this constructor; the message is not stored in
   * arguments, so a recreated dialog shows empty text.
   */
  public ErrorDialog(){}
  @SuppressLint("ValidFragment")
  public ErrorDialog(String msg) {
    message = msg;
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.error_dialog, container, false);
    ButterKnife.inject(this, rootView);
    mErrorTextView.setText(message);

    // Hides the keyboard each time the view is built.
    MBApplication.getMainActivity().hideKeyboard();

    return rootView;
  }

  @OnClick(R.id.ok_button)
  protected void onClickOkButton() {
    dismiss();
  }
}
