/*
 * RxJava error callback bound to one SignUpFragment. It casts its argument to CommandError and
 * passes it to onFbSignUpError; any other argument type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SignUpErrorAction implements Action1 {
    private final SignUpFragment fragment;

    private SignUpErrorAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SignUpFragment fragment) {
        return new SignUpErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onFbSignUpError((CommandError) arg0);
    }
}
