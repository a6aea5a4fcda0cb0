/*
 * Adapts an Rx error callback to one fragment: each value is cast to CommandError, so other types
 * throw ClassCastException, then passed to onIntroSaveError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AddIntroErrorAction implements Action1
{
    private final AddIntroFragment fragment;

    private AddIntroErrorAction(AddIntroFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(AddIntroFragment value)
    {
        return new AddIntroErrorAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onIntroSaveError((CommandError) arg);
    }
}
