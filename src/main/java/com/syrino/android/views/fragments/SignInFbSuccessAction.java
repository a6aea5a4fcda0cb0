/*
 * RxJava completion callback bound to one SignInFragment. It calls that fragment's
 * onFbSignInSuccess with no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignInFbSuccessAction implements Action0 {
    private final SignInFragment fragment;

    private SignInFbSuccessAction(SignInFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignInFragment fragment) {
        return new SignInFbSuccessAction(fragment);
    }

    @Override public void call() {
        fragment.onFbSignInSuccess();
    }
}
