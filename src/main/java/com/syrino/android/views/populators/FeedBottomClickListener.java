package com.syrino.android.views.populators;

import android.view.View;

/**
 * Click listener that passes the clicked view to onCheerClicked on the bound populator.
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
        populator.onCheerClicked(view);
    }
}
