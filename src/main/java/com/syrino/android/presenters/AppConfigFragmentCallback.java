package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.presenters.callbacks.MBAction1;
import com.syrino.android.views.fragments.MBFragment;

/**
 * Binds the AppConfigData; the value handed to call must be an MBFragment, which openPlayStore
 * receives alongside it.
 */
final class AppConfigFragmentCallback implements MBAction1
{
    private final AppConfigData data;

    public static MBAction1 create(AppConfigData data)
    {
        return new AppConfigFragmentCallback(data);
    }

    private AppConfigFragmentCallback(AppConfigData data)
    {
        this.data = data;
    }

    @Override
    public void call(Object obj)
    {
        AppPresenter.openPlayStore(data, (MBFragment)obj);
    }
}
