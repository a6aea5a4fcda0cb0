/*
 * A Runnable that calls layoutInitialPositions on the populator captured at creation, so that step
 * can be posted to run later.
 */
package com.syrino.android.views.populators;

final class FeaturedMembersRunnable implements Runnable
{
    private final FeaturedMembersFaceExplorePopulator populator;

    private FeaturedMembersRunnable(FeaturedMembersFaceExplorePopulator populator)
    {
        this.populator = populator;
    }

    public static Runnable create(FeaturedMembersFaceExplorePopulator populator)
    {
        return new FeaturedMembersRunnable(populator);
    }

    @Override
    public void run()
    {
        // The work runs on whatever thread executes this Runnable.
        populator.layoutInitialPositions();
    }
}
