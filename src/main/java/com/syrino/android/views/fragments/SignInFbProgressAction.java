/*
 * RxJava no-argument callback bound to one SignInFragment. It calls that fragment's showFbProgress
 * each time it runs.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignInFbProgressAction implements Action0 {
    private final SignInFragment fragment;

    private SignInFbProgressAction(SignInFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignInFragment fragment) {
        return new SignInFbProgressAction(fragment);
    }

    @Override public void call() {
        fragment.showFbProgress();
    }
}
