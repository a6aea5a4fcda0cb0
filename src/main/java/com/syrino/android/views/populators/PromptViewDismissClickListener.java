/*
 * Shared stateless click listener. get returns the single INSTANCE, and each click passes the View
 * to the static PromptViewPopulator.openAvatarCamera.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class PromptViewDismissClickListener implements View.OnClickListener
{
	private static final PromptViewDismissClickListener INSTANCE = new PromptViewDismissClickListener();

	private PromptViewDismissClickListener() { }

	public static View.OnClickListener get()
	{
		return INSTANCE;
	}

	@Override
	public void onClick(View v)
	{
		PromptViewPopulator.openAvatarCamera(v);
	}
}
