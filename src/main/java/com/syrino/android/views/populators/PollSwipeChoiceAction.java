/*
 * Rx callback that forwards each ChoiceData to onChoiceSelected on the bound PollSwipePopulator.
 * PollSwipeChoiceUpdateAction has the same shape but calls onChoiceUpdated.
 */
package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.ChoiceData;

import rx.functions.Action1;

final class PollSwipeChoiceAction implements Action1<ChoiceData>
{
	private final PollSwipePopulator populator;

	private PollSwipeChoiceAction(PollSwipePopulator populator) { this.populator = populator; }

	public static Action1<ChoiceData> create(PollSwipePopulator populator)
	{
		return new PollSwipeChoiceAction(populator);
	}

	@Override
	public void call(ChoiceData choiceData)
	{
		populator.onChoiceSelected(choiceData);
	}
}
