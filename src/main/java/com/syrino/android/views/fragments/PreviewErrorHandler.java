/*
 * Shared error callback that casts each value to CommandError and passes it to the static
 * PreviewFragment.onMentionValidationError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PreviewErrorHandler implements Action1
{
    /**
     * One eager instance is enough because no fragment is held.
     */
    private static final PreviewErrorHandler INSTANCE = new PreviewErrorHandler();

    private PreviewErrorHandler() {}

    public static Action1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(Object o)
    {
        PreviewFragment.onMentionValidationError((CommandError) o);
    }
}
