/*
 * RxJava completion callback bound to one SignUpFragment. It calls that fragment's
 * onLinkedInSignUpSuccess with no arguments, and each call to create builds a new instance.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignUpLinkedInSuccessAction implements Action0 {
    private final SignUpFragment fragment;

    private SignUpLinkedInSuccessAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignUpFragment fragment) {
        return new SignUpLinkedInSuccessAction(fragment);
    }

    @Override public void call() {
        fragment.onLinkedInSignUpSuccess();
    }
}
