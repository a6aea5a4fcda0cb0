/*
 * Retrofit ErrorHandler whose handleError delegates to CommandExecutor.convertRetrofitError.
 * Retrofit then raises the returned Throwable in place of the RetrofitError. One shared, stateless
 * instance.
 */
package com.syrino.android.presenters.network;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

final class CommandErrorHandler implements ErrorHandler
{
	public static ErrorHandler create()
	{
		return INSTANCE;
	}

	private final static CommandErrorHandler INSTANCE = new CommandErrorHandler();

	private CommandErrorHandler()
	{
	}

	@Override
	public Throwable handleError(RetrofitError retrofitError)
	{
		return CommandExecutor.convertRetrofitError(retrofitError);
	}
}
