package com.syrino.android.presenters.network;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Retrofit ErrorHandler that converts errors through the mock-specific path. The returned
 * Throwable replaces the RetrofitError.
 */
final class FallbackErrorHandler implements ErrorHandler
{
	public static ErrorHandler create()
	{
		return INSTANCE;
	}

	private final static FallbackErrorHandler INSTANCE = new FallbackErrorHandler();

	private FallbackErrorHandler()
	{
	}

	@Override
	public Throwable handleError(RetrofitError retrofitError)
	{
		return CommandExecutor.convertRetrofitErrorForMock(retrofitError);
	}
}
