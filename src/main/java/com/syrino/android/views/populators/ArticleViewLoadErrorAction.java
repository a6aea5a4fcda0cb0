/*
 * Rx callback that passes each CommandError it receives to logFollowError on its bound
 * ArticleViewPopulator, the same target ArticleViewErrorAction uses. Each create call builds a new
 * instance.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ArticleViewLoadErrorAction implements Action1<CommandError>
{
	private final ArticleViewPopulator populator;

	private ArticleViewLoadErrorAction(ArticleViewPopulator populator) { this.populator = populator; }

	public static Action1<CommandError> create(ArticleViewPopulator populator)
	{
		return new ArticleViewLoadErrorAction(populator);
	}

	@Override
	public void call(CommandError commandError)
	{
		populator.logFollowError(commandError);
	}
}
