/*
 * RxJava completion callback bound to one SelectCommunityFragment. It calls that fragment's
 * onCommunityReady with no arguments, and each call to create builds a new instance.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SelectCommunityCompleteAction implements Action0 {
    private final SelectCommunityFragment fragment;

    private SelectCommunityCompleteAction(SelectCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(SelectCommunityFragment fragment) {
        return new SelectCommunityCompleteAction(fragment);
    }

    @Override public void call() {
        fragment.onCommunityReady();
    }
}
