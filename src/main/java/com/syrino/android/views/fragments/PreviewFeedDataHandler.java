/*
 * Casts each received value to FeedData and passes it to handlePostSuccess on the PreviewFragment
 * captured by create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.FeedData;

import rx.functions.Action1;

final class PreviewFeedDataHandler implements Action1
{
    /**
     * Fixed at construction, so every call targets this same fragment.
     */
    private final PreviewFragment fragment;

    public static Action1 create(PreviewFragment fragment)
    {
        return new PreviewFeedDataHandler(fragment);
    }

    private PreviewFeedDataHandler(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        fragment.handlePostSuccess((FeedData) o);
    }
}
