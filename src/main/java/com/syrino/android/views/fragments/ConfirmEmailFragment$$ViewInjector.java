/*
 * Binds the confirm-email screen's confirm button layout and two click handlers to a
 * ConfirmEmailFragment. inject finds each view by id in source and wires a debounced listener to
 * the fragment method; reset clears the single field.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class ConfirmEmailFragment$$ViewInjector<T extends com.syrino.android.views.fragments.ConfirmEmailFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single lookup serves both the field and the click handler, so the description names
        // both and the same view is cast and given a listener.
        view = finder.findRequiredView(source, R.id.confirmed_button_layout, "field 'mConfirmedButtonLayout' and method 'confirmedEmail'");
        target.mConfirmedButtonLayout = (RelativeLayout) finder.castView(view, R.id.confirmed_button_layout, "field 'mConfirmedButtonLayout'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.confirmedEmail();
                    }
                });
        // The different-email button is not stored in a field; it only gets a click listener that
        // calls enterDifferentEmail.
        view = finder.findRequiredView(source, R.id.different_email_button, "method 'enterDifferentEmail'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.enterDifferentEmail();
                    }
                });
    }

    /**
     * Only the field is cleared; the listeners stay on the discarded views.
     */
    @Override public void reset(T target) {
        target.mConfirmedButtonLayout = null;
    }
}
