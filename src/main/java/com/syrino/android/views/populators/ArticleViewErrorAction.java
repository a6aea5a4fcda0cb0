/*
 * Rx callback that receives a CommandError and hands it to logFollowError on the bound
 * ArticleViewPopulator. create binds that populator through the private constructor and returns a
 * new action on each call.
 */
package com.syrino.android.views.populators;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ArticleViewErrorAction implements Action1<CommandError>
{
	private final ArticleViewPopulator populator;

	private ArticleViewErrorAction(ArticleViewPopulator populator) { this.populator = populator; }

	public static Action1<CommandError> create(ArticleViewPopulator populator)
	{
		return new ArticleViewErrorAction(populator);
	}

	@Override
	public void call(CommandError commandError)
	{
		populator.logFollowError(commandError);
	}
}
