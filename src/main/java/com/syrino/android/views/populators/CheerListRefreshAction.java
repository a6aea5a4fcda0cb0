package com.syrino.android.views.populators;

import rx.functions.Action0;

/**
 * Action0 bound to one populator; calling it invokes refreshAfterRequest (uncheer success) on that populator.
 */
final class CheerListRefreshAction implements Action0
{
    private final CheerListViewPopulator populator;

    private CheerListRefreshAction(CheerListViewPopulator populator)
    {
        this.populator = populator;
    }

    public static Action0 create(CheerListViewPopulator populator)
    {
        return new CheerListRefreshAction(populator);
    }

    @Override
    public void call()
    {
        populator.refreshAfterRequest();
    }
}
