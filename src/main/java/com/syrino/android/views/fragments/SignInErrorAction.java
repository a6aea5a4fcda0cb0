/*
 * RxJava error callback bound to one SignInFragment. It casts its argument to CommandError and
 * passes it to onFbSignInError; any other argument type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SignInErrorAction implements Action1 {
    private final SignInFragment fragment;

    private SignInErrorAction(SignInFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SignInFragment fragment) {
        return new SignInErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onFbSignInError((CommandError) arg0);
    }
}
