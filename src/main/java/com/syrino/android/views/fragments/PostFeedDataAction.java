package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.FeedData;

import rx.functions.Action1;

/**
 * Expects FeedData items and passes each one to onUpdateSuccess. Any other type
 * fails the cast.
 */
final class PostFeedDataAction implements Action1
{
    private final PostFragment fragment;

    private PostFeedDataAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostFeedDataAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onUpdateSuccess((FeedData) arg);
    }
}
