/*
 * Adapts an RxJava Action1 success callback to RegistrationIntentService, passing whatever object
 * it receives unchanged to onTokenUpdated, which marks the token as sent.
 */
package com.syrino.android.contexts.services;

import rx.functions.Action1;

final class TokenUpdateCallback implements Action1
{
	private final RegistrationIntentService service;

	private TokenUpdateCallback(final RegistrationIntentService service)
	{
		this.service = service;
	}

	public static Action1 create(final RegistrationIntentService service)
	{
		return new TokenUpdateCallback(service);
	}

	@Override
	public void call(Object object)
	{
		service.onTokenUpdated(object);
	}
}
