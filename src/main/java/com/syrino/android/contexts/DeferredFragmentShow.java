/*
 * Queued action that captures every argument of a fragment show request made while the activity
 * cannot commit transactions, and replays them unchanged through showFragmentNow when the activity
 * resumes its fragments. The factory hides the constructor, so callers receive only an Action0 to
 * put in the activity's pending list.
 */
package com.syrino.android.contexts;

import android.support.v4.app.Fragment;

import rx.functions.Action0;

final class DeferredFragmentShow implements Action0
{
    private final MainActivity activity;
    private final Fragment fragment;
    private final boolean addToBackStack;
    /**
     * Passed on as the home-fragment flag: when true, the replayed show first pops the whole back
     * stack and then resets the depth count.
     */
    private final boolean clearBackStack;
    private final int transitionType;
    private final int containerId;

    private DeferredFragmentShow(MainActivity activity, Fragment fragment,
                                 boolean addToBackStack, boolean clearBackStack,
                                 int transitionType, int containerId)
    {
        this.activity = activity;
        this.fragment = fragment;
        this.addToBackStack = addToBackStack;
        this.clearBackStack = clearBackStack;
        this.transitionType = transitionType;
        this.containerId = containerId;
    }

    public static Action0 create(
            MainActivity activity,
            Fragment fragment,
            boolean addToBackStack,
            boolean clearBackStack,
            int transitionType,
            int containerId)
    {
        return new DeferredFragmentShow(activity, fragment, addToBackStack, clearBackStack,
                transitionType, containerId);
    }

    @Override
    public void call()
    {
        activity.showFragmentNow(
                fragment, addToBackStack, clearBackStack, transitionType, containerId);
    }
}
