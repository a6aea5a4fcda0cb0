/*
 * Binds six views and two click handlers of the email-entry screen to an
 * EnterEmailForCommunitiesFragment. inject finds each view by id in source, type-checks it with
 * castView and assigns it. It then attaches debounced listeners that call back and next, and reset
 * clears the six fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;

public class EnterEmailForCommunitiesFragment$$ViewInjector<T extends com.syrino.android.views.fragments.EnterEmailForCommunitiesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Next and back are bound as fields only for their looks; the clicks are taken by their
        // surrounding layouts, next_layout and back_layout.
        target.mNextButton = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'"), R.id.next_button, "field 'mNextButton'");
        target.mSpinner = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mSpinner'"), R.id.progress_bar, "field 'mSpinner'");
        target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mEmailIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.email_icon, "field 'mEmailIcon'"), R.id.email_icon, "field 'mEmailIcon'");
        // The edit text is bound so that the fragment can attach its text watcher and read the
        // address.
        target.mEmailEditText = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.email_edittext, "field 'mEmailEditText'"), R.id.email_edittext, "field 'mEmailEditText'");
        target.mErrorTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.error_textview, "field 'mErrorTextView'"), R.id.error_textview, "field 'mErrorTextView'");
        View view;
        // The back listener sits on back_layout, so the whole layout around the back image
        // responds to taps.
        view = finder.findRequiredView(source, R.id.back_layout, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.back();
                    }
                });
        // next_layout forwards to next, which itself ignores taps while the field is empty.
        view = finder.findRequiredView(source, R.id.next_layout, "method 'next'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.next();
                    }
                });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views being discarded.
     */
    @Override public void reset(T target) {
        target.mNextButton = null;
        target.mSpinner = null;
        target.mBackButton = null;
        target.mEmailIcon = null;
        target.mEmailEditText = null;
        target.mErrorTextView = null;
    }
}
