/*
 * Binds the sign-in screen's views to SignInFragment's fields and sends their clicks to its
 * handlers; ButterKnife.inject(this, rootView) in that fragment runs it once the layout is
 * inflated. inject looks up each view by id with findRequiredView, casts it to the field's type
 * with castView, and sets a click listener where the view drives a handler. Four views get a
 * listener, and back_layout is bound only for its click. reset nulls the seven fields that inject
 * set but leaves the listeners on the views.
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

public class SignInFragment$$ViewInjector<T extends SignInFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The description names both the field and the handler, so a lookup failure says which
        // binding needed the id.
        view = (View) finder.findRequiredView(source, R.id.email_button_layout, "field 'mEmailButtonLayout' and method 'signInWithEmail'");
        target.mEmailButtonLayout = (RelativeLayout) finder.castView(view, R.id.email_button_layout, "field 'mEmailButtonLayout'");
        // DebouncingOnClickListener swallows a repeat click that arrives before the previous one
        // has been handled, so a quick double tap starts one sign-in, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInWithEmail();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.fb_button_layout, "field 'mFbLayout' and method 'signInWithFb'");
        target.mFbLayout = (RelativeLayout) finder.castView(view, R.id.fb_button_layout, "field 'mFbLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInWithFb();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.linkedin_button_layout, "field 'mLinkedInLayout' and method 'signInWithLinkedIn'");
        target.mLinkedInLayout = (RelativeLayout) finder.castView(view, R.id.linkedin_button_layout, "field 'mLinkedInLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signInWithLinkedIn();
            }
        });
        // These three views are bound only as fields and get no listener.
        target.mProgressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.onboarding_progress_bar, "field 'mProgressBar'"), R.id.onboarding_progress_bar, "field 'mProgressBar'");
        target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
        target.mTitleTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
        view = (View) finder.findRequiredView(source, R.id.sign_up_button, "field 'mSignUpButton' and method 'signUp'");
        target.mSignUpButton = (CustomTextView) finder.castView(view, R.id.sign_up_button, "field 'mSignUpButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.signUp();
            }
        });
        // back_layout has no field, so reset has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void reset(T target)
    {
        target.mEmailButtonLayout = null;
        target.mFbLayout = null;
        target.mLinkedInLayout = null;
        target.mProgressBar = null;
        target.mBackButton = null;
        target.mTitleTextView = null;
        target.mSignUpButton = null;
    }
}
