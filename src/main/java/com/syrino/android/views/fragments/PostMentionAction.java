package com.syrino.android.views.fragments;

import com.linkedin.android.spyglass.mentions.MentionSpan;

import rx.functions.Action1;

/**
 * One shared instance. Each item must be a MentionSpan and goes to the static
 * handleMentionSpan.
 */
final class PostMentionAction implements Action1
{
    private static final PostMentionAction INSTANCE = new PostMentionAction();

    private PostMentionAction() { }

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object arg)
    {
        PostFragment.handleMentionSpan((MentionSpan) arg);
    }
}
