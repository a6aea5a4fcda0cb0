/*
 * Single shared RxJava error callback that casts its argument to CommandError and hands it to the
 * static AmbassadorFragment.showError. Any argument of another type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AmbassadorErrorAction implements Action1 {
    private static final AmbassadorErrorAction INSTANCE = new AmbassadorErrorAction();

    private AmbassadorErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object arg0) {
        AmbassadorFragment.showError((CommandError) arg0);
    }
}
