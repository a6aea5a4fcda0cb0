/*
 * Single shared RxJava error callback that casts its argument to CommandError and passes it to the
 * static SettingFragment.showSignOutError. Any other argument type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SettingErrorAction implements Action1 {
    private static final SettingErrorAction INSTANCE = new SettingErrorAction();

    private SettingErrorAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object arg0) {
        SettingFragment.showSignOutError((CommandError) arg0);
    }
}
