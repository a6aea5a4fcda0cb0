/*
 * RxJava result callback bound to one SelectCommunityFragment. It casts its argument to
 * NetworkData and passes it to onCommunityDetailReceived; any other argument type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.NetworkData;

import rx.functions.Action1;

final class SelectCommunityResultAction implements Action1 {
    private final SelectCommunityFragment fragment;

    private SelectCommunityResultAction(SelectCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectCommunityFragment fragment) {
        return new SelectCommunityResultAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onCommunityDetailReceived((NetworkData) arg0);
    }
}
