/*
 * RxJava Action1 callback that passes each emitted value to onNotificationUpdated on the captured
 * SpaceInfoFragment, together with the boolean fixed when create was called.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class SpaceInfoBooleanResultHandler implements Action1
{
    private final SpaceInfoFragment fragment;
    private final boolean flag;

    private SpaceInfoBooleanResultHandler (SpaceInfoFragment fragment, boolean flag)
    {
        this.fragment = fragment;
        this.flag = flag;
    }

    public static Action1 create (SpaceInfoFragment fragment, boolean flag)
    {
        return new SpaceInfoBooleanResultHandler(fragment, flag);
    }

    @Override
    public void call (Object parameter)
    {
        // The value is passed on without a cast, so any emitted type, null included, reaches the
        // fragment unchanged.
        this.fragment.onNotificationUpdated(this.flag, parameter);
    }
}
