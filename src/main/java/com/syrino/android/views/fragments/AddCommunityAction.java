/*
 * Completion callback as an Action0 that calls onSwitchSuccess on the AddCommunityFragment that
 * was given to of. The factory is the only way to build one.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AddCommunityAction implements Action0 {
    private final AddCommunityFragment fragment;

    private AddCommunityAction(AddCommunityFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 of(AddCommunityFragment fragment) {
        return new AddCommunityAction(fragment);
    }

    @Override
    public void call() {
        fragment.onSwitchSuccess();
    }
}
