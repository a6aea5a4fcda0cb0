/*
 * Stateless Func1 that casts each item to AppTokenData and returns what
 * NetworkPresenter.initAppSession makes of it; create always hands back one shared instance.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.AppTokenData;

import rx.functions.Func1;

final class AppTokenMapper implements Func1
{
	public static Func1 create()
	{
		return INSTANCE;
	}

	private final static AppTokenMapper INSTANCE = new AppTokenMapper();

	private AppTokenMapper()
	{
	}

	@Override
	public Object call(Object o)
	{
		return NetworkPresenter.initAppSession((AppTokenData)o);
	}
}
