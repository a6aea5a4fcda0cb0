/*
 * Action3 callback that casts its three arguments to MBFragment, Action0 and Action1 and passes
 * them, in that order, to fetchConfigThen on the captured SplashFragment.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action3;

final class SplashFragmentTripleHandler implements Action3
{
    private final SplashFragment fragment;

    private SplashFragmentTripleHandler (SplashFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action3 create (SplashFragment fragment)
    {
        return new SplashFragmentTripleHandler(fragment);
    }

    @Override
    public void call (Object parameter1, Object parameter2, Object parameter3)
    {
        // The callers must supply arguments in exactly this order, because a value of the wrong
        // type in any slot throws ClassCastException before fetchConfigThen runs.
        this.fragment.fetchConfigThen((MBFragment)parameter1,
                                      (Action0)parameter2,
                                      (Action1)parameter3);
    }
}
