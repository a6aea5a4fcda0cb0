/*
 * Click listener holding a PromptViewPopulator, received through a parameter named view. It
 * forwards each clicked View to that populator's onPromptClicked.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class PromptViewClickListener implements View.OnClickListener
{
	private final PromptViewPopulator populator;

	private PromptViewClickListener(PromptViewPopulator view) { this.populator = view; }

	public static View.OnClickListener create(PromptViewPopulator view)
	{
		return new PromptViewClickListener(view);
	}

	@Override
	public void onClick(View v)
	{
		populator.onPromptClicked(v);
	}
}
