package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.ChoiceData;

/**
 * Like PollSwipeChoiceClickListener, this binds a fixed choice, but it routes to selectChoice
 * instead of updateChoice.
 */
final class PollSwipeChoiceSelectListener implements View.OnClickListener
{
	private final PollSwipePopulator populator;
	private final ChoiceData choice;

	private PollSwipeChoiceSelectListener(PollSwipePopulator populator, ChoiceData choice)
	{
		this.populator = populator;
		this.choice = choice;
	}

	public static View.OnClickListener create(PollSwipePopulator populator, ChoiceData choice)
	{
		return new PollSwipeChoiceSelectListener(populator, choice);
	}

	@Override
	public void onClick(View v)
	{
		// The choice is whatever was bound at creation. Later changes to the row do not rebind it.
		populator.selectChoice(choice, v);
	}
}
