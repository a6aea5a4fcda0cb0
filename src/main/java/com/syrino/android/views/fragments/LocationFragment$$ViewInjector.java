/*
 * Binds the two button layouts of the location prompt into mLaterButtonLayout and mOkayLayout and
 * wires their debounced clicks to turnOnLocationLater and turnOnLocation; reset clears both
 * fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class LocationFragment$$ViewInjector<T extends LocationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each layout is looked up once and used both as the stored field and as the click target, so
    // a tap on the layout itself triggers the handler.
    view = finder.findRequiredView(source, R.id.maybe_later_button_layout, "field 'mLaterButtonLayout' and method 'turnOnLocationLater'");
    target.mLaterButtonLayout = finder.castView(view, R.id.maybe_later_button_layout, "field 'mLaterButtonLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.turnOnLocationLater();
      }
    });
    view = finder.findRequiredView(source, R.id.okay_button_layout, "field 'mOkayLayout' and method 'turnOnLocation'");
    target.mOkayLayout = finder.castView(view, R.id.okay_button_layout, "field 'mOkayLayout'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.turnOnLocation();
      }
    });
  }

  @Override public void reset(T target) {
    target.mLaterButtonLayout = null;
    target.mOkayLayout = null;
  }
}
