/*
 * Shared stateless Rx no-argument callback. get returns its single INSTANCE, and each call runs
 * the static PromptViewPopulator.dismissLoading.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class PromptViewResetAction implements Action0
{
	private static final PromptViewResetAction INSTANCE = new PromptViewResetAction();

	private PromptViewResetAction() { }

	public static Action0 get()
	{
		return INSTANCE;
	}

	@Override
	public void call()
	{
		PromptViewPopulator.dismissLoading();
	}
}
