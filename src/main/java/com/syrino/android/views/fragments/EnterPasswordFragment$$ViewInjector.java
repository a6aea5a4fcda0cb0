/*
 * Binds EnterPasswordFragment's view fields and click handlers to views found by resource id in a
 * given source, and clears those fields again. inject looks up each required view, casts it to the
 * field's type and stores it on the target. Four views also get click listeners that call back
 * into the target: the forgot and send-link buttons both call sendEmailConfirm, the next layout
 * calls next, and the back layout calls back. reset nulls the fields inject set, so the fragment
 * keeps no view references after its view is gone.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class EnterPasswordFragment$$ViewInjector<T extends EnterPasswordFragment> implements ButterKnife.Injector<T>
{
    /**
     * findRequiredView fails, with the description string in its message, when the source has no
     * view with that id, so every id here must exist in the fragment's layout. castView then
     * checks the found view against the field's declared type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mNextButton = finder.castView(
                finder.findRequiredView(source, R.id.next_button, "field 'mNextButton'"),
                R.id.next_button,
                "field 'mNextButton'");
        target.mProgressBar = finder.castView(
                finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'"),
                R.id.onboarding_progress_bar,
                "field 'mProgressBar'");
        target.mBackButton = finder.castView(
                finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"),
                R.id.back_button,
                "field 'mBackButton'");
        target.mPwEditText = finder.castView(
                finder.findRequiredView(source, R.id.pw_edittext, "field 'mPwEditText'"),
                R.id.pw_edittext,
                "field 'mPwEditText'");
        target.mPwSpinner = finder.castView(
                finder.findRequiredView(source, R.id.progress_bar, "field 'mPwSpinner'"),
                R.id.progress_bar,
                "field 'mPwSpinner'");
        target.mForgotSpinner = finder.castView(
                finder.findRequiredView(source, R.id.forgot_spinner, "field 'mForgotSpinner'"),
                R.id.forgot_spinner,
                "field 'mForgotSpinner'");
        target.mSendLinkSpinner = finder.castView(
                finder.findRequiredView(source, R.id.send_link_spinner, "field 'mSendLinkSpinner'"),
                R.id.send_link_spinner,
                "field 'mSendLinkSpinner'");
        View view;
        // One lookup feeds both the field and the click listener, so this view is found once for
        // two bindings.
        view = finder.findRequiredView(source, R.id.forgot_button, "field 'mForgotButton' and method 'sendEmailConfirm'");
        target.mForgotButton = finder.castView(
                view,
                R.id.forgot_button,
                "field 'mForgotButton'");
        // The debouncing listener filters rapid repeat taps, so a quick double tap does not start
        // two confirmation-email requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.sendEmailConfirm();
            }
        });
        // This button shares sendEmailConfirm with the forgot button; the fragment picks the
        // spinner from its own wrong-password count, not from which button was tapped.
        view = finder.findRequiredView(source, R.id.send_link_button, "field 'mSendLinkButton' and method 'sendEmailConfirm'");
        target.mSendLinkButton = finder.castView(
                view,
                R.id.send_link_button,
                "field 'mSendLinkButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.sendEmailConfirm();
            }
        });
        view = finder.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'next'");
        target.mNextLayout = finder.castView(
                view,
                R.id.next_layout,
                "field 'mNextLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.next();
            }
        });
        target.mTitleTextView = finder.castView(
                finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"),
                R.id.title_textview,
                "field 'mTitleTextView'");

        // The back layout is bound only to a method, with no field, so reset below has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.back_layout, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.back();
            }
        });

    }

    /**
     * Clears exactly the eleven fields that inject assigned; the click listeners set on the views
     * are not removed here.
     */
    @Override
    public void reset(T target) {
        target.mNextButton = null;
        target.mProgressBar = null;
        target.mBackButton = null;
        target.mPwEditText = null;
        target.mPwSpinner = null;
        target.mForgotSpinner = null;
        target.mSendLinkSpinner = null;
        target.mForgotButton = null;
        target.mSendLinkButton = null;
        target.mNextLayout = null;
        target.mTitleTextView = null;
    }
}
