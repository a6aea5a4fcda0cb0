/*
 * Routes each error from an RxJava stream to onPostError on the captured PreviewFragment, casting
 * the untyped value to CommandError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PreviewErrorCallback implements Action1
{
    private final PreviewFragment fragment;

    public static Action1 create(PreviewFragment fragment)
    {
        return new PreviewErrorCallback(fragment);
    }

    private PreviewErrorCallback(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // Any value other than a CommandError makes this cast throw ClassCastException.
        fragment.onPostError((CommandError) o);
    }
}
