/*
 * RxJava error callback bound to one SelectCommunityFragment. It casts its argument to
 * CommandError and passes it to onCommunityDetailFailed; an argument of another type throws
 * ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SelectCommunityErrorAction implements Action1 {
    private final SelectCommunityFragment fragment;

    private SelectCommunityErrorAction(SelectCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SelectCommunityFragment fragment) {
        return new SelectCommunityErrorAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onCommunityDetailFailed((CommandError) arg0);
    }
}
