/*
 * Zero-argument Rx action bound to one AddTaglineFragment; each run calls its onTaglineSaved, and
 * the fragment stays reachable while the action is held.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AddTaglineAction implements Action0
{
    private final AddTaglineFragment fragment;

    private AddTaglineAction(AddTaglineFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action0 create(AddTaglineFragment value)
    {
        return new AddTaglineAction(value);
    }

    @Override
    public void call()
    {
        fragment.onTaglineSaved();
    }
}
