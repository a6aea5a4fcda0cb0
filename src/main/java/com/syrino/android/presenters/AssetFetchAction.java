/*
 * Wraps an Action0 as a one-argument Rx action; each call casts the emitted value to AssetData and
 * hands both to AppPresenter.onCoverUploaded.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AssetData;

import rx.functions.Action0;
import rx.functions.Action1;

final class AssetFetchAction implements Action1 {
    private final Action0 action;

    private AssetFetchAction(Action0 action) {
        this.action = action;
    }

    public static Action1 create(Action0 action) {
        return new AssetFetchAction(action);
    }

    @Override
    public void call(Object object) {
        AppPresenter.onCoverUploaded(action, (AssetData)object);
    }
}
