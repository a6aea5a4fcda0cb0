/*
 * Click listener that fixes a PollSwipePopulator and one ChoiceData at creation. A click passes
 * that choice and the clicked View to updateChoice.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.ChoiceData;

final class PollSwipeChoiceClickListener implements View.OnClickListener
{
	/**
	 * Although named view, this field holds the populator, and each click invokes its
	 * updateChoice.
	 */
	private final PollSwipePopulator view;
	private final ChoiceData choice;

	private PollSwipeChoiceClickListener(PollSwipePopulator view, ChoiceData choice)
	{
		this.view = view;
		this.choice = choice;
	}

	public static View.OnClickListener create(PollSwipePopulator view, ChoiceData choice)
	{
		return new PollSwipeChoiceClickListener(view, choice);
	}

	@Override
	public void onClick(View v)
	{
		view.updateChoice(choice, v);
	}
}
