/*
 * Action1 for a command's error path. It holds the SubscriptionHandler, the Command and the
 * caller's success and failure actions, and on each Throwable it calls
 * CommandExecutor.handleCommandError with all of them. A value that is not a Throwable throws
 * ClassCastException.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.presenters.utils.SubscriptionHandler;

import rx.functions.Action1;

final class CommandFailureAction implements Action1
{
	public static Action1 create(SubscriptionHandler handler, Command command, Action1 onSuccess, Action1 onError)
	{
		return new CommandFailureAction(handler, command, onSuccess, onError);
	}

	private final SubscriptionHandler handler;
	private final Command command;
	/**
	 * The success action is stored next to the failure action, and both reach handleCommandError,
	 * which decides how to use them.
	 */
	private final Action1 successAction;
	private final Action1 failureAction;

	private CommandFailureAction(SubscriptionHandler handler, Command command, Action1 successAction, Action1 failureAction)
	{
		this.handler = handler;
		this.command = command;
		this.successAction = successAction;
		this.failureAction = failureAction;
	}

	@Override
	public void call(Object t)
	{
		CommandExecutor.handleCommandError(handler, command, successAction, failureAction, (Throwable)t);
	}
}
