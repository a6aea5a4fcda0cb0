/*
 * Adapts an RxJava Action1 error callback to RegistrationIntentService: it holds the service and
 * casts each received object to CommandError before handing it to onTokenFailure.
 */
package com.syrino.android.contexts.services;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TokenErrorCallback implements Action1
{
	private final RegistrationIntentService service;

	private TokenErrorCallback(final RegistrationIntentService service)
	{
		this.service = service;
	}

	public static Action1 create(final RegistrationIntentService service)
	{
		return new TokenErrorCallback(service);
	}

	@Override
	public void call(Object object)
	{
		service.onTokenFailure((CommandError)object);
	}
}
