/*
 * Stateless, shared click listener with the same target as the other OpenAmbassador listeners:
 * each click passes the view to the static ProfileRecyclerViewAdapter.openAmbassador, and
 * getInstance returns one instance.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class OpenAmbassadorProgramClickListener implements View.OnClickListener {
    private static final OpenAmbassadorProgramClickListener INSTANCE = new OpenAmbassadorProgramClickListener();

    private OpenAmbassadorProgramClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(View v) {
        ProfileFragment.ProfileRecyclerViewAdapter.openAmbassador(v);
    }
}
