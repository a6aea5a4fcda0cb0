/*
 * Binds InfoDialog's message text view to mInfoTextView and makes the OK button call
 * onClickOkButton. reset clears only the text view field, because no field holds the button.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class InfoDialog$$ViewInjector<T extends InfoDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing info_textview id makes findRequiredView fail with this description.
    view = finder.findRequiredView(source, R.id.info_textview, "field 'mInfoTextView'");
    target.mInfoTextView = finder.castView(view, R.id.info_textview, "field 'mInfoTextView'");
    view = finder.findRequiredView(source, R.id.ok_button, "method 'onClickOkButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickOkButton();
      }
    });
  }

  @Override public void reset(T target) {
    target.mInfoTextView = null;
  }
}
