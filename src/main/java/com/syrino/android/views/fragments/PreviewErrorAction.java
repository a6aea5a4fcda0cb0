package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Casts the argument to CommandError, which throws for other types, then calls
 * onUpdateError on the captured PreviewFragment.
 */
final class PreviewErrorAction implements Action1
{
    private final PreviewFragment fragment;

    private PreviewErrorAction(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PreviewFragment value)
    {
        return new PreviewErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onUpdateError((CommandError) arg);
    }
}
