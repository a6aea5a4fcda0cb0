/*
 * ButterKnife injector for ErrorDialog that injects mErrorTextView from error_textview and binds
 * ok_button to onClickOkButton() through a debouncing listener; reset clears that one field.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class ErrorDialog$$ViewInjector<T extends ErrorDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.mErrorTextView = finder.castView((View) finder.findRequiredView(source, R.id.error_textview, "field 'mErrorTextView'"), R.id.error_textview, "field 'mErrorTextView'");
    View view;
    // ok_button has no field, so only its listener is set up here.
    view = (View) finder.findRequiredView(source, R.id.ok_button, "method 'onClickOkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickOkButton();
      }
    });
  }

  @Override public void reset(T target) {
    target.mErrorTextView = null;
  }
}
