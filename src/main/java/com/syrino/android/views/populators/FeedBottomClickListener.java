package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the bound populator and the clicked view to
 * FeedBottomPopulator.access$3000.
 */
final class FeedBottomClickListener implements View.OnClickListener
{
    private final FeedBottomPopulator populator;

    private FeedBottomClickListener(FeedBottomPopulator populator)
    {
        this.populator = populator;
    }

    public static View.OnClickListener create(FeedBottomPopulator populator)
    {
        return new FeedBottomClickListener(populator);
    }

    @Override
    public void onClick(View view)
    {
        FeedBottomPopulator.access$3000(populator, view);
    }
}
