/*
 * Dialog where the user enters an email and a bug description next to the screenshot held in
 * AppModel, then sends them through BugReporter. A text watcher turns the save label white and
 * sets hasBugText only while the trimmed description is non-empty, and that flag gates save().
 * save() shows a loading dialog, stores the email in shared preferences under pref_bug_email for
 * prefilling next time, and calls BugReporter.fileBug with a success action and an error action.
 * onFileBugSuccess and onFileBugError each clear the in-progress flag and close the loader;
 * success also dismisses the dialog.
 */
package com.syrino.android.views.dialogs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.network.BugReporter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.AssetUtil;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

public class BugReportDialog extends MBDialog {
  private static final String TAG2 = BugReportDialog.class.getSimpleName();

  @InjectView(R.id.email_edittext)
  CustomEditText      mEmailEditText;
  @InjectView(R.id.bug_edittext)
  CustomEditText      mBugEditText;
  @InjectView(R.id.cancel_button)
  ImageView           mCancelIcon;
  @InjectView(R.id.save_button)
  CustomTextView      mSaveButton;
  @InjectView(R.id.screenshot_imageview)
  ImageView           mScreenShotImageView;

  private View    rootView;
  /**
   * Written only by the text watcher; while false, tapping save does nothing at all.
   */
  private boolean hasBugText   = false;
  /**
   * Set while a report is in flight; a second tap on save during that time closes the dialog
   * instead of filing again.
   */
  private boolean isFilingBug = false;

  private TextWatcher bugTextWatcher = new TextWatcher() {

    // Reads the edit text rather than s, and trims it, so whitespace-only input such as three
    // spaces leaves the label grey and hasBugText false.
    public void afterTextChanged(Editable s) {
      if (!mBugEditText.getText()
                       .toString()
                       .trim()
                       .isEmpty()) {
        mSaveButton.setTextColor(getResources().getColor(R.color.white));
        hasBugText = true;
      } else {
        mSaveButton.setTextColor(getResources().getColor(R.color.nav_bug_disabled));
        hasBugText = false;
      }
    }

    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.bug_report_fragment, container, false);
    ButterKnife.inject(this, rootView);
    mBugEditText.addTextChangedListener(bugTextWatcher);

    ColorPainter.paint(mCancelIcon, R.color.white);

    // With no screenshot the image view is left as the layout made it.
    if ( AppModel.getInstance().screenShot != null ) {
      mScreenShotImageView.setImageBitmap(AppModel.getInstance().screenShot);
    }

    // The empty default gives a first-time reporter a blank email field.
    String email = MBApplication.getPrefs().getString("pref_bug_email", "");
    mEmailEditText.setText(email);

    return rootView;
  }

  @Override
  public void onStop() {
    super.onStop();
    // Hides the soft keyboard each time the dialog stops, since either edit text may have raised
    // it.
    MBApplication.getMainActivity().hideKeyboard();
  }

  @Override
  public void onDestroy() {
    // Releases the shared screenshot and resets BugReporter's own static isFilingBug flag, which
    // is separate from this dialog's field of the same name.
    AppModel.getInstance().screenShot = null;
    BugReporter.isFilingBug = false;
    super.onDestroy();
  }

  public View getView() {
    return rootView;
  }

  @OnClick(R.id.cancel_layout)
  protected void close() {
    dismiss();
  }

  @OnClick(R.id.save_button)
  protected void save() {
    if (hasBugText) {
      if ( !isFilingBug ) {
        isFilingBug = true;
        // The loader is shown before any work; the catch block below, onFileBugSuccess and
        // onFileBugError each close it again.
        LoadingDialog.show(getActivity());
        String email = mEmailEditText.getText()
                                     .toString()
                                     .trim();
        // The email is stored before filing, so it is remembered even if the report then fails.
        SharedPreferences.Editor editor = MBApplication.getPrefs()
                                                       .edit();
        editor.putString("pref_bug_email", email);
        editor.commit();
        try {
          // Any Throwable from encoding the screenshot or starting the request lands in the catch,
          // which logs it and resets isFilingBug so the user can tap save again.
          BugReporter.fileBug(BugReportDialog.this,
              AssetUtil.generateEncodedFileData(AppModel.getInstance().screenShot),
              mEmailEditText.getText()
                            .toString()
                            .trim(),
              mBugEditText.getText()
                          .toString()
                          .trim(), BugReportSuccessAction.create(this),
              BugReportErrorAction.create(this));
        } catch (Throwable e) {
          Log.w(TAG2, e);
          isFilingBug = false;
          LoadingDialog.close();
        }
      } else {
        close();
      }
    }
  }

  /**
   * The result is not used; success only closes the loader and this dialog.
   */
  void onFileBugSuccess(Object result) {
    isFilingBug = false;
    LoadingDialog.close();
    dismiss();
  }

  /**
   * Shows the error text in a separate ErrorDialog while this dialog stays open with its text, so
   * the user can try again.
   */
  void onFileBugError(CommandError error) {
    MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    isFilingBug = false;
    LoadingDialog.close();
  }
}
