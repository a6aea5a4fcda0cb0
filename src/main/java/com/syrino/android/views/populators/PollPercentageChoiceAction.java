package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.ChoiceData;

import rx.functions.Action1;

/**
 * Passes each chosen option to the given PollPercentagePopulator$1. That reference is held for as
 * long as this action is subscribed.
 */
final class PollPercentageChoiceAction implements Action1<ChoiceData>
{
	private final PollPercentagePopulator$1 populator;

	private PollPercentageChoiceAction(PollPercentagePopulator$1 populator) { this.populator = populator; }

	public static Action1<ChoiceData> create(PollPercentagePopulator$1 populator)
	{
		return new PollPercentageChoiceAction(populator);
	}

	@Override
	public void call(ChoiceData choiceData)
	{
		// Nothing is filtered: every emitted ChoiceData, null included, is passed on.
		populator.onChoiceSelected(choiceData);
	}
}
