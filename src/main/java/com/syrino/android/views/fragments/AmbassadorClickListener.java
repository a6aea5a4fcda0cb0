/*
 * Click listener that forwards each click, with the clicked view, to showReferredMembers on the
 * AmbassadorFragment passed to create. Each call to create builds a new listener for that
 * fragment.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AmbassadorClickListener implements View.OnClickListener {
    private final AmbassadorFragment fragment;

    private AmbassadorClickListener(AmbassadorFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(AmbassadorFragment fragment) {
        return new AmbassadorClickListener(fragment);
    }

    @Override public void onClick(View v) {
        fragment.showReferredMembers(v);
    }
}
