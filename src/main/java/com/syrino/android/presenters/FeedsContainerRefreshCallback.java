/*
 * Captures a String key, a FeedsContainer, an int index and an Action0. On each emission it casts
 * the value to ListData and forwards all five to AppPresenter.onMemberFeedPage.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedsContainerRefreshCallback implements Action1
{
    private final String key;
    private final FeedsContainer container;
    private final int index;
    private final Action0 action;

    public static Action1 create(String key, FeedsContainer container, int index, Action0 action)
    {
        return new FeedsContainerRefreshCallback(key, container, index, action);
    }

    private FeedsContainerRefreshCallback(String key, FeedsContainer container, int index, Action0 action)
    {
        this.key = key;
        this.container = container;
        this.index = index;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // The fields and cast are the same as in FeedsContainerListCallback; only the target
        // method differs. A value that is not a ListData or null throws ClassCastException.
        AppPresenter.onMemberFeedPage(key, container, index, action, (ListData) obj);
    }
}
