/*
 * Runnable that calls focusAndShowKeyboard on the SearchAllFragment passed to create, for code
 * that expects a Runnable rather than a direct call.
 */
package com.syrino.android.views.fragments;

final class SearchAllRunnable implements Runnable {
    private final SearchAllFragment fragment;

    private SearchAllRunnable(SearchAllFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(SearchAllFragment fragment) {
        return new SearchAllRunnable(fragment);
    }

    @Override public void run() {
        fragment.focusAndShowKeyboard();
    }
}
