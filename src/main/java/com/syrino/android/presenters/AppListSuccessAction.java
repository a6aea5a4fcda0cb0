package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Stateless, so one instance is shared; each emitted ListData goes to onNotificationsLoaded.
 */
final class AppListSuccessAction implements Action1
{
    private static final AppListSuccessAction instance = new AppListSuccessAction();

    public static Action1 getInstance()
    {
        return instance;
    }

    private AppListSuccessAction() {}

    @Override
    public void call(Object obj)
    {
        AppPresenter.onNotificationsLoaded((ListData)obj);
    }
}
