/*
 * ButterKnife injector for EmailNotFoundDialog that binds go_back_button to goBack() and
 * sign_up_button to signUp() with debouncing listeners and injects no fields.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class EmailNotFoundDialog$$ViewInjector<T extends EmailNotFoundDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.go_back_button, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sign_up_button, "method 'signUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.signUp();
      }
    });
  }

  /**
   * Left empty because inject sets no fields; the listeners stay on the views.
   */
  @Override public void reset(T target) {
  }
}
