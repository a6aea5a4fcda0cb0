package com.syrino.android.views.fragments;

/**
 * Runnable form of focusEditorAndShowKeyboard, bound to one fragment. It does nothing else.
 */
final class PostOpenKeyboardRunnable implements Runnable
{
    private final PostFragment fragment;

    private PostOpenKeyboardRunnable(PostFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Runnable create(PostFragment value)
    {
        return new PostOpenKeyboardRunnable(value);
    }

    @Override
    public void run()
    {
        fragment.focusEditorAndShowKeyboard();
    }
}
