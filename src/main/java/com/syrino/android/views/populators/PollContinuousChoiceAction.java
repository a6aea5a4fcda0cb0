/*
 * Rx callback that passes each emitted ChoiceData to onAnswered on the bound
 * PollContinuousPopulator. Each create call builds a new instance tied to that populator for as
 * long as the instance is held.
 */
package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.ChoiceData;

import rx.functions.Action1;

final class PollContinuousChoiceAction implements Action1<ChoiceData>
{
	private final PollContinuousPopulator populator;

	private PollContinuousChoiceAction(PollContinuousPopulator populator) { this.populator = populator; }

	public static Action1<ChoiceData> create(PollContinuousPopulator populator)
	{
		return new PollContinuousChoiceAction(populator);
	}

	@Override
	public void call(ChoiceData choiceData)
	{
		populator.onAnswered(choiceData);
	}
}
