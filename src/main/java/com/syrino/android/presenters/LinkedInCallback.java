/*
 * Turns an Action0 into an Action1 callback. Each emitted value, passed on as a plain Object
 * without a cast, goes with the action to LinkedInPresenter.onTokenReceived.
 */
package com.syrino.android.presenters;

import rx.functions.Action0;
import rx.functions.Action1;

final class LinkedInCallback implements Action1 
{
	private final Action0 action;

    public static Action1 create(Action0 action)
    {
        return new LinkedInCallback(action);
    }
	
	private LinkedInCallback(Action0 action)
    {
		this.action = action;
	}

	@Override
    public void call(Object obj)
    {
		LinkedInPresenter.onTokenReceived(action, obj);
	}
}
