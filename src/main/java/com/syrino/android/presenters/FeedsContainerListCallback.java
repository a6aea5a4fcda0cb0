/*
 * Captures a String key, a FeedsContainer, an int index and an Action0. On each emission it casts
 * the value to ListData and forwards all five to AppPresenter.onSpaceFeedPage.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedsContainerListCallback implements Action1
{
    private final String key;
    private final FeedsContainer container;
    private final int index;
    private final Action0 action;

    public static Action1 create(String key, FeedsContainer container, int index, Action0 action)
    {
        return new FeedsContainerListCallback(key, container, index, action);
    }

    private FeedsContainerListCallback(String key, FeedsContainer container, int index, Action0 action)
    {
        this.key = key;
        this.container = container;
        this.index = index;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // The index and key are fixed at creation, so a separate callback instance is needed for
        // each page or container a request targets. A value that is not a ListData or null fails
        // the cast.
        AppPresenter.onSpaceFeedPage(key, container, index, action, (ListData) obj);
    }
}
