/*
 * RxJava result callback bound to one SpaceInfoFragment. It passes its argument, uncast and of any
 * type, to that fragment's onUnfollowSucceeded.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class SpaceInfoResultAction implements Action1 {
    private final SpaceInfoFragment fragment;

    private SpaceInfoResultAction(SpaceInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(SpaceInfoFragment fragment) {
        return new SpaceInfoResultAction(fragment);
    }

    @Override public void call(Object arg0) {
        fragment.onUnfollowSucceeded(arg0);
    }
}
