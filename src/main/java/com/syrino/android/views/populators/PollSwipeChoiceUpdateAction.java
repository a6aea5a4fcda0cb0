package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.ChoiceData;

import rx.functions.Action1;

/**
 * Routes emissions to onChoiceUpdated instead of onChoiceSelected. Subscribing the wrong one
 * changes which handler runs.
 */
final class PollSwipeChoiceUpdateAction implements Action1<ChoiceData>
{
	private final PollSwipePopulator populator;

	private PollSwipeChoiceUpdateAction(PollSwipePopulator populator) { this.populator = populator; }

	public static Action1<ChoiceData> create(PollSwipePopulator populator)
	{
		return new PollSwipeChoiceUpdateAction(populator);
	}

	@Override
	public void call(ChoiceData choiceData)
	{
		// The populator is held strongly and is not null-checked, so it must be non-null when this
		// is created.
		populator.onChoiceUpdated(choiceData);
	}
}
