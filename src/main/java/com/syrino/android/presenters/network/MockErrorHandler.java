/*
 * Retrofit ErrorHandler that converts each RetrofitError with
 * CommandExecutor.convertRetrofitErrorForMock and returns the result. It differs from
 * CommandErrorHandler and DynamicErrorHandler only in the conversion it calls.
 */
package com.syrino.android.presenters.network;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class MockErrorHandler implements ErrorHandler
{
	public static ErrorHandler create()
	{
		return INSTANCE;
	}

	private final static MockErrorHandler INSTANCE = new MockErrorHandler();

	private MockErrorHandler()
	{
	}

	@Override
	public Throwable handleError(RetrofitError retrofitError)
	{
		return CommandExecutor.convertRetrofitErrorForMock(retrofitError);
	}
}
