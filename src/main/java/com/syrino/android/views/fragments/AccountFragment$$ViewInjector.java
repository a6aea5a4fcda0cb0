/*
 * Butter Knife binder for AccountFragment. inject looks up the email field and the change-email
 * row in the source view and stores them on the target. It also wires a debounced click on the row
 * to changeEmailOnClick, and reset clears both fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomEditText;

public class AccountFragment$$ViewInjector<T extends AccountFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'");
    target.mEmailEditText = finder.castView(view, R.id.email_edittext, "field 'mEmailEditText'");
    view = finder.findRequiredView(source, R.id.change_email_layout, "field 'mChangeEmailLayout' and method 'changeEmailOnClick'");
    target.mChangeEmailLayout = finder.castView(view, R.id.change_email_layout, "field 'mChangeEmailLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.changeEmailOnClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEmailEditText = null;
    target.mChangeEmailLayout = null;
  }
}
