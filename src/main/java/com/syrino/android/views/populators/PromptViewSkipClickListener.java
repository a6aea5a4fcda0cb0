/*
 * Shared stateless click listener. get returns one INSTANCE, and each click sends the View to the
 * static PromptViewPopulator.openProfile.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class PromptViewSkipClickListener implements View.OnClickListener
{
	private static final PromptViewSkipClickListener INSTANCE = new PromptViewSkipClickListener();

	private PromptViewSkipClickListener() { }

	public static View.OnClickListener get()
	{
		return INSTANCE;
	}

	@Override
	public void onClick(View v)
	{
		PromptViewPopulator.openProfile(v);
	}
}
