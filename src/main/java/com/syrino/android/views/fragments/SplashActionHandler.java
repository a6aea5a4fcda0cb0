/*
 * Action1 callback that binds a SplashFragment and an Action0 at creation, then on each emitted
 * Boolean calls runAndShowNext with that action and the value.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;
import rx.functions.Action1;

final class SplashActionHandler implements Action1
{
    private final SplashFragment fragment;
    private final Action0 action;

    private SplashActionHandler (SplashFragment fragment, Action0 action)
    {
        this.fragment = fragment;
        this.action = action;
    }

    public static Action1 create (SplashFragment fragment, Action0 action)
    {
        return new SplashActionHandler(fragment, action);
    }

    @Override
    public void call (Object parameter)
    {
        // The cast throws ClassCastException for non-Boolean values, and the same stored action is
        // handed over on every emission.
        this.fragment.runAndShowNext(this.action, (Boolean)parameter);
    }
}
