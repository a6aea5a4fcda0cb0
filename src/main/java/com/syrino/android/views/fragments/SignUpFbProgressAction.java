/*
 * RxJava no-argument callback bound to one SignUpFragment. It calls that fragment's showFbProgress
 * each time it runs.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SignUpFbProgressAction implements Action0 {
    private final SignUpFragment fragment;

    private SignUpFbProgressAction(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SignUpFragment fragment) {
        return new SignUpFbProgressAction(fragment);
    }

    @Override public void call() {
        fragment.showFbProgress();
    }
}
