/*
 * Retrofit ErrorHandler that runs each RetrofitError through
 * CommandExecutor.convertRetrofitErrorForDynamic and returns that Throwable. It differs from
 * CommandErrorHandler only in the conversion method it calls. One shared instance.
 */
package com.syrino.android.presenters.network;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class DynamicErrorHandler implements ErrorHandler
{
	public static ErrorHandler create()
	{
		return INSTANCE;
	}

	private final static DynamicErrorHandler INSTANCE = new DynamicErrorHandler();

	private DynamicErrorHandler()
	{
	}

	@Override
	public Throwable handleError(RetrofitError retrofitError)
	{
		return CommandExecutor.convertRetrofitErrorForDynamic(retrofitError);
	}
}
