/*
 * RxJava error callback bound to one SignUpFragment. It casts its argument to CommandError and
 * passes it to that fragment's showSignUpError; an argument of another type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SignUpAccessErrorAction implements Action1 {
    private final SignUpFragment fragment;

    private SignUpAccessErrorAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SignUpFragment fragment) {
        return new SignUpAccessErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.showSignUpError((CommandError) arg0);
    }
}
