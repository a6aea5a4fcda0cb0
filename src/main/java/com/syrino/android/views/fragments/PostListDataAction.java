/*
 * Instances come only from create, which hides the class behind the Action1 interface; each one
 * keeps its PostFragment for its whole life.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Expects ListData items and sends them to onMentionMembersValidated. Other types
 * throw ClassCastException.
 */
final class PostListDataAction implements Action1
{
    private final PostFragment fragment;

    private PostListDataAction(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PostFragment value)
    {
        return new PostListDataAction(value);
    }

    @Override
    public void call(Object arg)
    {
        // A null value passes the cast unchanged and reaches onMentionMembersValidated as null.
        fragment.onMentionMembersValidated((ListData) arg);
    }
}
