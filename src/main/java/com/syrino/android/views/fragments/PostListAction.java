/*
 * Rx action bound to one PostFragment; each value is cast to a raw List, so a non-List throws
 * ClassCastException, and is passed to onMentionSuggestions.
 */
package com.syrino.android.views.fragments;

import java.util.List;

import rx.functions.Action1;

final class PostListAction implements Action1
{
    private final PostFragment fragment;

    private PostListAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostListAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onMentionSuggestions((List) arg);
    }
}
