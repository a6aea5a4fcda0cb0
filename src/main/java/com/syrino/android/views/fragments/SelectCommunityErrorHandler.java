/*
 * RxJava error callback bound to one SelectCommunityFragment. It casts its argument to
 * CommandError and passes it to onCommunityLoadFailed, a different handler from
 * SelectCommunityErrorAction's onCommunityDetailFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SelectCommunityErrorHandler implements Action1 {
    private final SelectCommunityFragment fragment;

    private SelectCommunityErrorHandler(SelectCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectCommunityFragment fragment) {
        return new SelectCommunityErrorHandler(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onCommunityLoadFailed((CommandError) arg0);
    }
}
