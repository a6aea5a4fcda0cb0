/*
 * Stateless click listener that passes the clicked view to the static
 * ProfileRecyclerViewAdapter.openAmbassador. getInstance always returns the same object, so one
 * instance can serve any number of views.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenAmbassadorClickListener implements View.OnClickListener {
    private static final OpenAmbassadorClickListener INSTANCE = new OpenAmbassadorClickListener();

    private OpenAmbassadorClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(View v) {
        ProfileFragment.ProfileRecyclerViewAdapter.openAmbassador(v);
    }
}
