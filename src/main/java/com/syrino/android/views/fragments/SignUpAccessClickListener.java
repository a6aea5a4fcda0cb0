/*
 * Click listener bound to one SignUpFragment. Each click forwards the clicked view to that
 * fragment's onFirstNameClick, and each call to create builds a new listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class SignUpAccessClickListener implements View.OnClickListener {
    private final SignUpFragment fragment;

    private SignUpAccessClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(SignUpFragment fragment) {
        return new SignUpAccessClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.onFirstNameClick(v);
    }
}
