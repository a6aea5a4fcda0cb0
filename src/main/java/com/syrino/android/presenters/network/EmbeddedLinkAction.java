/*
 * Action1 holding an Action2 and a tag, taken from create's oldUrl. It casts each value to
 * EmbeddedLinkData and passes all three to NetworkPresenter.notifyLinkResolved, while
 * CommandErrorCallbackAction handles the failure side with the same pair.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.EmbeddedLinkData;

import rx.functions.Action1;
import rx.functions.Action2;

final class EmbeddedLinkAction implements Action1
{
	public static Action1 create(Action2 action, String oldUrl)
	{
		return new EmbeddedLinkAction(action, oldUrl);
	}

	private final Action2 action;
	private final String tag;

	private EmbeddedLinkAction(Action2 action, String tag)
	{
		this.action = action;
		this.tag = tag;
	}

	@Override
	public void call(Object t)
	{
		NetworkPresenter.notifyLinkResolved(action, tag, (EmbeddedLinkData)t);
	}
}
