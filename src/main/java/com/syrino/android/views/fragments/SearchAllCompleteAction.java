/*
 * Shared RxJava completion callback that calls the static SearchAllFragment.closeLoadingDialog. It
 * takes no arguments and holds no state.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class SearchAllCompleteAction implements Action0 {
    private static final SearchAllCompleteAction INSTANCE = new SearchAllCompleteAction();

    private SearchAllCompleteAction() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override public void call() {
        SearchAllFragment.closeLoadingDialog();
    }
}
