package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.FeedData;

import rx.functions.Action1;

/**
 * Same shape as PostFeedDataAction, but FeedData goes to onPostSuccess, so the two
 * paths stay separate.
 */
final class PostFeedRefreshAction implements Action1
{
    private final PostFragment fragment;

    private PostFeedRefreshAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostFeedRefreshAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onPostSuccess((FeedData) arg);
    }
}
