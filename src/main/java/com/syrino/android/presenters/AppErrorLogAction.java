/*
 * A single shared instance, which works because the class holds no state. It casts each emitted
 * value to CommandError and passes it to AppPresenter.logError.
 */
package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AppErrorLogAction implements Action1
{
    private static final AppErrorLogAction instance = new AppErrorLogAction();

    public static Action1 getInstance()
    {
        return instance;
    }

    /**
     * The private constructor keeps getInstance the only source of instances.
     */
    private AppErrorLogAction() {}

    @Override
    public void call(Object obj)
    {
        AppPresenter.logError((CommandError)obj);
    }
}
