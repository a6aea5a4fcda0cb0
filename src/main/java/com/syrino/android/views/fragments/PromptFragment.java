/*
 * Base fragment that stores a Prompt and a save-on-server flag, false by default, through setters
 * for subclasses to read.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.data.Prompt;

public class PromptFragment extends MBFragment {

    protected Prompt mPrompt;
    protected boolean mSaveOnServer = false;

    public void setSaveOnServer(boolean saveOnServer) {
        mSaveOnServer = saveOnServer;
    }

    public void setPrompt(Prompt prompt) {
        mPrompt = prompt;
    }
}
