/*
 * Action1 wrapping a caller's callback: each value is cast to ListData and given, with that
 * callback, to NetworkPresenter.toMemberList. This action never invokes the callback itself.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class ListDataCallbackAction implements Action1
{
	public static Action1 create(Action1 callback)
	{
		return new ListDataCallbackAction(callback);
	}

	private final Action1 callback;

	private ListDataCallbackAction(Action1 callback)
	{
		this.callback = callback;
	}

	@Override
	public void call(Object t)
	{
		NetworkPresenter.toMemberList(callback, (ListData)t);
	}
}
