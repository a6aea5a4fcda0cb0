package com.syrino.android.views.fragments;

/**
 * Runnable form of lambda$setupMentions$6, bound to the fragment given at creation.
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
        fragment.lambda$setupMentions$6();
    }
}
