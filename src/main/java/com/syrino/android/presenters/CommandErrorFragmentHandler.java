/*
 * Turns a CommandError callback into a call to AppPresenter that carries the context stored at
 * creation. A caller builds the instance through create and then invokes it with each error. Every
 * invocation reuses the same flag, fragment and actions, so the error is the only value that
 * differs between calls.
 */
package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Error callback for a command. The flag is fixed at creation and forwarded to onUserTokenError
 * ahead of the fragment, action and error action.
 */
final class CommandErrorFragmentHandler implements Action1<CommandError>
{
    private final boolean    flag;
    private final MBFragment fragment;
    /**
     * Here action takes no argument and errorAction takes one. They are kept as separate fields
     * because the target method takes them as distinct parameters.
     */
    private final Action0    action;
    private final Action1    errorAction;

    private CommandErrorFragmentHandler(boolean flag, MBFragment fragment, Action0 action,
                                        Action1 errorAction)
    {
        this.flag = flag;
        this.fragment = fragment;
        this.action = action;
        this.errorAction = errorAction;
    }

    public static Action1<CommandError> create(boolean flag, MBFragment fragment,
                                               Action0 action, Action1 errorAction)
    {
        return new CommandErrorFragmentHandler(flag, fragment, action, errorAction);
    }

    @Override
    public void call(CommandError commandError)
    {
        AppPresenter.onUserTokenError(flag, fragment, action, errorAction, commandError);
    }
}
