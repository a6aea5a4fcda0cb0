/*
 * Func1 holding a user id: each item is cast to UserTokenData, and
 * NetworkPresenter.loginWithUserToken's result for that id and token is returned. Each create call
 * makes a new instance.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.UserTokenData;

import rx.functions.Func1;

final class UserTokenMapper implements Func1
{
	public static Func1 create(int userId)
	{
		return new UserTokenMapper(userId);
	}

	private final int userId;

	private UserTokenMapper(int userId)
	{
		this.userId = userId;
	}

	@Override
	public Object call(Object o)
	{
		return NetworkPresenter.loginWithUserToken(userId, (UserTokenData)o);
	}
}
