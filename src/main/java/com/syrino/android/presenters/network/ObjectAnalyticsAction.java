/*
 * Action1 that passes each value, uncast, to Analytics.ignoreResult; create always returns the
 * single shared instance.
 */
package com.syrino.android.presenters.network;

import rx.functions.Action1;

final class ObjectAnalyticsAction implements Action1 
{
	private final static ObjectAnalyticsAction INSTANCE = new ObjectAnalyticsAction();
	
	public static Action1 create()
	{
		return INSTANCE;
	}
	
	private ObjectAnalyticsAction()
	{	
	}
	
	@Override
	public void call(Object t)
	{
		Analytics.ignoreResult(t);
	}
}
