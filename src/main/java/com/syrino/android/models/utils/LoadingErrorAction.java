/*
 * Stateless shared error callback for deep-link handling that closes the loading dialog and logs
 * the CommandError through HtmlUtil.
 */
package com.syrino.android.models.utils;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class LoadingErrorAction implements Action1<CommandError>
{
    private static final LoadingErrorAction INSTANCE = new LoadingErrorAction();

    private LoadingErrorAction()
    {
    }

    public static Action1<CommandError> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call(CommandError e)
    {
        HtmlUtil.dismissLoadingAndLog(e);
    }
}
