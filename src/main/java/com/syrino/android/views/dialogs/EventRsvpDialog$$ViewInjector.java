/*
 * Binds EventRsvpDialog's three answer rows and its cancel button from the inflated layout. inject
 * looks up each view by id, stores the three rows in the dialog's fields, and attaches click
 * listeners that call yes, maybe, no or onCancel on the dialog. reset clears only the stored
 * fields.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class EventRsvpDialog$$ViewInjector<T extends EventRsvpDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source
    // view, so every id bound here must exist in event_rsvp_dialog.
    view = finder.findRequiredView(source, R.id.yes_layout, "field 'mYesLayout' and method 'yes'");
    target.mYesLayout = finder.castView(view, R.id.yes_layout, "field 'mYesLayout'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap sends one response, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.yes();
      }
    });
    view = finder.findRequiredView(source, R.id.maybe_layout, "field 'mMaybeLayout' and method 'maybe'");
    target.mMaybeLayout = finder.castView(view, R.id.maybe_layout, "field 'mMaybeLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.maybe();
      }
    });
    view = finder.findRequiredView(source, R.id.no_layout, "field 'mNoLayout' and method 'no'");
    target.mNoLayout = finder.castView(view, R.id.no_layout, "field 'mNoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.no();
      }
    });
    // The cancel button is wired only to a method, so no field holds it and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.cancel_button, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override public void reset(T target) {
    target.mYesLayout = null;
    target.mMaybeLayout = null;
    target.mNoLayout = null;
  }
}
