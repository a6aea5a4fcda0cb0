/*
 * A single stateless error callback that casts each argument to CommandError and hands it to the
 * static BaseFeedFragment.showDeleteError. getInstance always returns this one instance.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FeedErrorReporter implements Action1
{
    private static final FeedErrorReporter instance = new FeedErrorReporter();

    private FeedErrorReporter()
    {
    }

    public static Action1 getInstance()
    {
        return instance;
    }

    @Override public void call(Object o)
    {
        BaseFeedFragment.showDeleteError((CommandError)o);
    }
}
