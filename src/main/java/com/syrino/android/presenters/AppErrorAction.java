/*
 * A single shared instance, which works because the class holds no state. It casts each emitted
 * value to CommandError and passes it to AppPresenter.onRequestFailed.
 */
package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AppErrorAction implements Action1
{
    private static final AppErrorAction instance = new AppErrorAction();

    public static Action1 getInstance()
    {
        return instance;
    }

    /**
     * The private constructor keeps getInstance the only source of instances.
     */
    private AppErrorAction() {}

    @Override
    public void call(Object obj)
    {
        AppPresenter.onRequestFailed((CommandError)obj);
    }
}
