/*
 * Rx no-argument callback bound to one ArticleViewPopulator. When invoked, it resets that
 * populator's follow state, and create is the only way to build one.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class ArticleViewCompleteAction implements Action0
{
	private final ArticleViewPopulator populator;

	private ArticleViewCompleteAction(ArticleViewPopulator populator) { this.populator = populator; }

	public static Action0 create(ArticleViewPopulator populator)
	{
		return new ArticleViewCompleteAction(populator);
	}

	@Override
	public void call()
	{
		populator.resetFollowState();
	}
}
