package com.syrino.android.views.fragments;

/**
 * Runnable form of searchMentions, bound to the fragment given at creation.
 */
final class PostSetupMentionsRunnable implements Runnable
{
    private final PostFragment fragment;

    private PostSetupMentionsRunnable(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(PostFragment value)
    {
        return new PostSetupMentionsRunnable(value);
    }

    @Override
    public void run() {
        fragment.searchMentions();
    }
}
