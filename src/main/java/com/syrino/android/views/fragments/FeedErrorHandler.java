/*
 * A single stateless error callback that casts its argument to CommandError and passes it to the
 * static BaseFeedFragment.showErrorDialog. getInstance always returns the same object.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedErrorHandler implements Action1
{
    private static final FeedErrorHandler instance = new FeedErrorHandler();

    private FeedErrorHandler()
    {
    }

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override public void call(Object o)
    {
        BaseFeedFragment.showErrorDialog((CommandError)o);
    }
}
