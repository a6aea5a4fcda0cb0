/*
 * RxJava completion callback bound to one SignInFragment. It calls that fragment's
 * onLinkedInSignInSuccess with no arguments, and each call to create builds a new instance.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignInLinkedInSuccessAction implements Action0 {
    private final SignInFragment fragment;

    private SignInLinkedInSuccessAction(SignInFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignInFragment fragment) {
        return new SignInLinkedInSuccessAction(fragment);
    }

    @Override public void call() {
        fragment.onLinkedInSignInSuccess();
    }
}
