/*
 * Click listener bound to one SignUpFragment. Each click forwards the clicked view to that
 * fragment's onLastNameClick, and each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SignUpLinkClickListener implements View.OnClickListener {
    private final SignUpFragment fragment;

    private SignUpLinkClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SignUpFragment fragment) {
        return new SignUpLinkClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onLastNameClick(v);
    }
}
