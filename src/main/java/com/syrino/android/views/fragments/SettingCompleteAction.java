/*
 * Single shared RxJava completion callback that calls the static
 * SettingFragment.navigateAfterSignOut. It holds no state and takes no arguments.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SettingCompleteAction implements Action0 {
    private static final SettingCompleteAction INSTANCE = new SettingCompleteAction();

    private SettingCompleteAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override public void call() {
        SettingFragment.navigateAfterSignOut();
    }
}
