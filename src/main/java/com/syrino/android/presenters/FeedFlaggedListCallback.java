/*
 * Binds a FeedCard, a boolean flag and an Action1 when created. On each emission it casts the
 * value to ListData and forwards everything to FeedPresenter.onMoreCommentsLoaded.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class FeedFlaggedListCallback implements Action1
{

    private final FeedCard card;
    private final Action1 action;
    private final boolean flag;

    public static Action1 create(FeedCard card, boolean flag, Action1 action)
    {
        return new FeedFlaggedListCallback(card, flag, action);
    }

    private FeedFlaggedListCallback(FeedCard card, boolean flag, Action1 action)
    {
        this.card = card;
        this.action = action;
        this.flag = flag;

    }

    @Override
    public void call(Object obj)
    {
        // The flag is passed between card and action, matching the order of create rather than the
        // field order. A value that is not a ListData or null fails the cast.
        FeedPresenter.onMoreCommentsLoaded(card, flag, action, (ListData) obj);
    }
}
