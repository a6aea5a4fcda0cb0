/*
 * Rx no-argument callback that calls resetFollowState on its bound ArticleViewPopulator, the same
 * handler that ArticleViewCompleteAction calls.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class ArticleViewFinishAction implements Action0
{
	private final ArticleViewPopulator populator;

	private ArticleViewFinishAction(ArticleViewPopulator populator) { this.populator = populator; }

	public static Action0 create(ArticleViewPopulator populator)
	{
		return new ArticleViewFinishAction(populator);
	}

	@Override
	public void call()
	{
		populator.resetFollowState();
	}
}
