/*
 * Action1 that forwards each value, uncast, to Analytics.logServerLogSuccess, as the success pair
 * of CommandErrorAnalyticsAction; one shared instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class ObjectTrackingAction implements Action1
{
	public static Action1 create()
	{
		return INSTANCE;
	}

	private final static ObjectTrackingAction INSTANCE = new ObjectTrackingAction();

	private ObjectTrackingAction()
	{
	}

	@Override
	public void call(Object t)
	{
		Analytics.logServerLogSuccess(t);
	}
}
