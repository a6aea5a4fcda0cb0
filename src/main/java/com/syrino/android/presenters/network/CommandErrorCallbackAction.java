/*
 * Action1 that keeps an Action2 and a tag string, which create takes as oldUrl. On each
 * CommandError it calls NetworkPresenter.notifyLinkFailed with all three, as the failure side of
 * EmbeddedLinkAction, which takes the same arguments.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;
import rx.functions.Action2;

final class CommandErrorCallbackAction implements Action1
{
	public static Action1 create(Action2 action, String oldUrl)
	{
		return new CommandErrorCallbackAction(action, oldUrl);
	}

	private final Action2 action;
	private final String tag;

	private CommandErrorCallbackAction(Action2 action, String tag)
	{
		this.action = action;
		this.tag = tag;
	}

	@Override
	public void call(Object t)
	{
		NetworkPresenter.notifyLinkFailed(action, tag, (CommandError)t);
	}
}
