/*
 * Binds the sign-up screen's views to SignUpFragment's fields and sends their clicks to its
 * handlers; the fragment's ButterKnife.inject call runs it after inflating sign_up_fragment. Each
 * view is found with findRequiredView and, where a field needs it, cast with castView. Clickable
 * views get a debouncing listener that calls the matching handler. The sign-in link, back layout,
 * terms and policy text are bound only for their clicks. reset nulls the eight fields inject set,
 * leaving listeners in place.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;

public class SignUpFragment$$ViewInjector<T extends SignUpFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The LinkedIn button calls signInWithLinkedIn and the Facebook button calls signUpWithFb;
        // the handler names differ, and both lead to the same sign-up presenter calls in the
        // fragment.
        view = (View) finder.findRequiredView(source, R.id.linkedin_button_layout, "field 'mLinkedInLayout' and method 'signInWithLinkedIn'");
        target.mLinkedInLayout = (RelativeLayout) finder.castView(view, R.id.linkedin_button_layout, "field 'mLinkedInLayout'");
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so one tap gives one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInWithLinkedIn();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fb_button_layout, "field 'mFbLayout' and method 'signUpWithFb'");
        target.mFbLayout = (RelativeLayout) finder.castView(view, R.id.fb_button_layout, "field 'mFbLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUpWithFb();
            }
        });
        // Field-only bindings: the progress bar, both name fields, the back button and the title
        // get no listener here. The name fields get their click behaviour later, in onCreateView.
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'"), R.id.onboarding_progress_bar, "field 'mProgressBar'");
        target.mFirstNameEditText = (FieldEditText) finder.castView((View) finder.findRequiredView(source, R.id.first_name_edittext, "field 'mFirstNameEditText'"), R.id.first_name_edittext, "field 'mFirstNameEditText'");
        target.mLastNameEditText = (FieldEditText) finder.castView((View) finder.findRequiredView(source, R.id.last_name_edittext, "field 'mLastNameEditText'"), R.id.last_name_edittext, "field 'mLastNameEditText'");
        // The profile layout is both a field, styled in onCreateView, and a click target that
        // opens the name entry screen.
        view = (View) finder.findRequiredView(source, R.id.profile_layout, "field 'mProfileLayout' and method 'goToInputProfile'");
        target.mProfileLayout = (RelativeLayout) finder.castView(view, R.id.profile_layout, "field 'mProfileLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToInputProfile();
            }
        });
        target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mTitleTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
        // No field is kept for the sign-in button; only its click matters, so reset skips it.
        view = (View) finder.findRequiredView(source, R.id.sign_in_button, "method 'goToSignIn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSignIn();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The terms and policy text views each open a URL taken from the app config.
        view = (View) finder.findRequiredView(source, R.id.terms_textview, "method 'goToTerms'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToTerms();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.policy_textview, "method 'goToPrivacyPolicy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPrivacyPolicy();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        target.mLinkedInLayout = null;
        target.mFbLayout = null;
        target.mProgressBar = null;
        target.mFirstNameEditText = null;
        target.mLastNameEditText = null;
        target.mProfileLayout = null;
        target.mBackButton = null;
        target.mTitleTextView = null;
    }
}
