/*
 * Wraps an Action0 as a one-argument Rx action; each call casts the emitted value to ListData and
 * passes both to AppPresenter.onNotificationsFetched.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class ListDataCallback implements Action1 {
    private final Action0 action;

    private ListDataCallback(Action0 action) {
        this.action = action;
    }

    public static Action1 create(Action0 action) {
        return new ListDataCallback(action);
    }

    @Override
    public void call(Object object) {
        AppPresenter.onNotificationsFetched(action, (ListData)object);
    }
}
