package com.syrino.android.views.fragments;

import rx.functions.Action0;

/**
 * Tells the captured fragment that the e-mail was sent, so it shows the sent state. It is bound to one
 * fragment instance.
 */
final class EmailCommunitiesDoneAction implements Action0
{
    private final EmailCommunitiesFragment fragment;

    private EmailCommunitiesDoneAction(EmailCommunitiesFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(EmailCommunitiesFragment fragment)
    {
        return new EmailCommunitiesDoneAction(fragment);
    }

    @Override public void call()
    {
        fragment.showSentState();
    }
}
