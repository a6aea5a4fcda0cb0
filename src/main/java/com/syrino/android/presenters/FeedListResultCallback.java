/*
 * Binds a FeedCard and an Action1 when created. On each emission it casts the value to ListData
 * and forwards everything to FeedPresenter.onMoreCheersLoaded.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class FeedListResultCallback implements Action1
{

    private final FeedCard card;
    private final Action1 action;

    public static Action1 create(FeedCard card, Action1 action)
    {
        return new FeedListResultCallback(card, action);
    }

    private FeedListResultCallback(FeedCard card, Action1 action)
    {
        this.card = card;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // A value that is neither a ListData nor null throws ClassCastException.
        FeedPresenter.onMoreCheersLoaded(card, action, (ListData) obj);
    }
}
