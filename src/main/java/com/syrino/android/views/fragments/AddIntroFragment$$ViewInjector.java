/*
 * Butter Knife binder for AddIntroFragment. inject finds the intro text field, cancel icon and
 * save button in the source and casts each onto the target's fields. It hooks debounced clicks on
 * the cancel icon to close and on the save button to save, and reset nulls all three fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;

public class AddIntroFragment$$ViewInjector<T extends AddIntroFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intro_edittext, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.intro_edittext, "field 'mEditText'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelIcon' and method 'close'");
    target.mCancelIcon = finder.castView(view, R.id.cancel_button, "field 'mCancelIcon'");
    // DebouncingOnClickListener ignores further clicks until the main thread posts its re-enable,
    // so a rapid double tap triggers close only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.close();
        }
      });
    view = finder.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'save'");
    target.mSaveButton = finder.castView(view, R.id.save_button, "field 'mSaveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.save();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEditText = null;
    target.mCancelIcon = null;
    target.mSaveButton = null;
  }
}
