package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action2;

/**
 * Forwards the failing text and its command error to onEmbeddedLinkError with the action captured
 * at creation.
 */
final class CommandErrorHandler implements Action2<String, CommandError>
{
    private final Action2 action;

    private CommandErrorHandler(Action2 action)
    {
        this.action = action;
    }

    public static Action2<String, CommandError> create(Action2 action)
    {
        return new CommandErrorHandler(action);
    }

    @Override
    public void call(String text, CommandError commandError)
    {
        AppPresenter.onEmbeddedLinkError(action, text, commandError);
    }
}
