/*
 * RxJava error callback bound to one SignInFragment. It casts its argument to CommandError and
 * passes it to that fragment's showSignInError; an argument of another type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SignInAccessErrorAction implements Action1 {
    private final SignInFragment fragment;

    private SignInAccessErrorAction(SignInFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SignInFragment fragment) {
        return new SignInAccessErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.showSignInError((CommandError) arg0);
    }
}
