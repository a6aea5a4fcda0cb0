/*
 * Click listener that binds one Prompt at creation. A click hands that prompt and the clicked View
 * to the static PromptViewPopulator.openTaglineEditor, so no populator instance is held.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.Prompt;

final class PromptViewPromptClickListener implements View.OnClickListener
{
	private final Prompt prompt;

	private PromptViewPromptClickListener(Prompt prompt) { this.prompt = prompt; }

	public static View.OnClickListener create(Prompt prompt)
	{
		return new PromptViewPromptClickListener(prompt);
	}

	@Override
	public void onClick(View v)
	{
		PromptViewPopulator.openTaglineEditor(prompt, v);
	}
}
