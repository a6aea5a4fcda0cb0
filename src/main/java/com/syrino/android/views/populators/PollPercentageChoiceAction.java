package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.ChoiceData;

import rx.functions.Action1;

/**
 * Passes each chosen option to the given PollPercentagePopulator. That reference is held for as
 * long as this action is subscribed.
 */
final class PollPercentageChoiceAction implements Action1<ChoiceData>
{
	private final PollPercentagePopulator populator;

	private PollPercentageChoiceAction(PollPercentagePopulator populator) { this.populator = populator; }

	public static Action1<ChoiceData> create(PollPercentagePopulator populator)
	{
		return new PollPercentageChoiceAction(populator);
	}

	@Override
	public void call(ChoiceData choiceData)
	{
		// Nothing is filtered: every emitted ChoiceData, null included, is passed on.
		populator.onAnswered(choiceData);
	}
}
