/*
 * Binds a FeedCard and an Action0 when created. On each emission it casts the value to ListData
 * and forwards everything to FeedPresenter.onCheersReset.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedListUpdateCallback implements Action1
{

    private final FeedCard card;
    private final Action0 action;

    public static Action1 create(FeedCard card, Action0 action)
    {
        return new FeedListUpdateCallback(card, action);
    }

    private FeedListUpdateCallback(FeedCard card, Action0 action)
    {
        this.card = card;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // A value that is neither a ListData nor null throws ClassCastException before the
        // presenter runs.
        FeedPresenter.onCheersReset(card, action, (ListData) obj);
    }
}
