/*
 * ButterKnife injector for BugReportDialog: inject finds each required view in the source, casts
 * it into the dialog's package-visible fields, and wires save_button to save() and cancel_layout
 * to close() through debouncing listeners. reset nulls the five view fields again but leaves the
 * click listeners attached to the views.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class BugReportDialog$$ViewInjector<T extends BugReportDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEmailEditText = finder.castView((View) finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'"), R.id.email_edittext, "field 'mEmailEditText'");
    target.mBugEditText = finder.castView((View) finder.findRequiredView(source, R.id.bug_edittext, "field 'mBugEditText'"), R.id.bug_edittext, "field 'mBugEditText'");
    target.mCancelIcon = finder.castView((View) finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelIcon'"), R.id.cancel_button, "field 'mCancelIcon'");
    View view;
    // One lookup serves both the mSaveButton field and the save() listener, so the description
    // names both uses and appears in the error when the id is missing from the layout.
    view = (View) finder.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'save'");
    target.mSaveButton = finder.castView(view, R.id.save_button, "field 'mSaveButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
    target.mScreenShotImageView = finder.castView((View) finder.findRequiredView(source, R.id.screenshot_imageview, "field 'mScreenShotImageView'"), R.id.screenshot_imageview, "field 'mScreenShotImageView'");
    // cancel_layout only gets a listener and has no field, which is why reset does not mention it.
    view = (View) finder.findRequiredView(source, R.id.cancel_layout, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close();
      }
    });
  }

  /**
   * Only the injected fields are cleared here; the text watcher added in onCreateView is not
   * removed.
   */
  @Override public void reset(T target) {
    target.mEmailEditText = null;
    target.mBugEditText = null;
    target.mCancelIcon = null;
    target.mSaveButton = null;
    target.mScreenShotImageView = null;
  }
}
