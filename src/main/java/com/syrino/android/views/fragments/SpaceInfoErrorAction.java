/*
 * Single shared RxJava error callback that casts its argument to CommandError and passes it to the
 * static SpaceInfoFragment.onFollowFailed. Any other argument type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SpaceInfoErrorAction implements Action1 {
    private static final SpaceInfoErrorAction INSTANCE = new SpaceInfoErrorAction();

    private SpaceInfoErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object arg0) {
        SpaceInfoFragment.onFollowFailed((CommandError) arg0);
    }
}
