/*
 * Adapts AppPresenter.onUserConfigReceived to a one-argument Rx action: create captures the
 * success callback, fragment and error callback, and each call forwards them together with the
 * emitted value cast to AppConfigData.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

final class AppConfigCallback implements Action1 {

    private final Action1 callback;
    private final MBFragment fragment;
    private final Action1 errorCallback;


    private AppConfigCallback(Action1 callback, MBFragment fragment, Action1 errorCallback) {
        this.callback = callback;
        this.fragment = fragment;
        this.errorCallback = errorCallback;
    }

    public static Action1 create(Action1 callback, MBFragment fragment, Action1 errorCallback) {
        return new AppConfigCallback(callback, fragment, errorCallback);
    }

    @Override
    public void call(Object object) {
        // A value of any type other than AppConfigData throws ClassCastException here, before
        // AppPresenter is reached.
        AppPresenter.onUserConfigReceived(callback, fragment, errorCallback, (AppConfigData) object);
    }
}
