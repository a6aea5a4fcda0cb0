/*
 * RxJava completion callback bound to one SignUpFragment. It calls that fragment's
 * onFbSignUpSuccess with no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignUpFbSuccessAction implements Action0 {
    private final SignUpFragment fragment;

    private SignUpFbSuccessAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignUpFragment fragment) {
        return new SignUpFbSuccessAction(fragment);
    }

    @Override public void call() {
        fragment.onFbSignUpSuccess();
    }
}
