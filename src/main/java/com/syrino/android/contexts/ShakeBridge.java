/*
 * Adapter that connects the shake detector to the main activity, passing each shake count straight
 * to the package-private handleShake, which decides when a bug report opens.
 */
package com.syrino.android.contexts;

import com.syrino.android.presenters.utils.ShakeDetector;

final class ShakeBridge implements ShakeDetector.OnShakeListener
{
    private final MainActivity activity;

    private ShakeBridge(MainActivity activity)
    {
        this.activity = activity;
    }

    public static ShakeDetector.OnShakeListener create(MainActivity activity)
    {
        return new ShakeBridge(activity);
    }

    @Override
    public void onShake(int count)
    {
        activity.handleShake(count);
    }
}
