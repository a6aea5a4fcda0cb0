/*
 * An Action0 that calls onCheerSuccess on the FeedBottomPopulator captured at creation.
 */
package com.syrino.android.views.populators;

import rx.functions.Action0;

final class FeedBottomRefreshAction implements Action0
{
    private final FeedBottomPopulator populator;

    private FeedBottomRefreshAction(FeedBottomPopulator populator)
    {
        this.populator = populator;
    }

    public static Action0 create(FeedBottomPopulator populator)
    {
        return new FeedBottomRefreshAction(populator);
    }

    @Override
    public void call()
    {
        // Takes no arguments, so only the fact of success reaches the populator.
        populator.onCheerSuccess();
    }
}
