/*
 * Forwards each error it receives, cast to CommandError, to onTaglineSaveError on the fragment
 * captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AddTaglineErrorHandler implements Action1
{
    private final AddTaglineFragment fragment;

    public static Action1 create(AddTaglineFragment fragment)
    {
        return new AddTaglineErrorHandler(fragment);
    }

    private AddTaglineErrorHandler(AddTaglineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // A value that is not a CommandError makes this cast throw ClassCastException.
        fragment.onTaglineSaveError((CommandError) o);
    }
}
