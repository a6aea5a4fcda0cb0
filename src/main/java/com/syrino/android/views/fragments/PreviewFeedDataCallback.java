/*
 * Delivers each FeedData value from an RxJava stream to onPostSuccess on the PreviewFragment given
 * to create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.FeedData;

import rx.functions.Action1;

final class PreviewFeedDataCallback implements Action1
{
    private final PreviewFragment fragment;

    public static Action1 create(PreviewFragment fragment)
    {
        return new PreviewFeedDataCallback(fragment);
    }

    private PreviewFeedDataCallback(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        // The raw Action1 receives an Object, so a value of any other type throws
        // ClassCastException here.
        fragment.onPostSuccess((FeedData) o);
    }
}
