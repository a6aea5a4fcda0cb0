/*
 * Binds a FeedCard and an Action0 when created. On each emission it forwards both, plus the
 * emitted value, to AppPresenter.onDeletedCardRemoved.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppCardActionCallback implements Action1
{

    private final FeedCard card;
    private final Action0 action;

    public static Action1 create(FeedCard card, Action0 action)
    {
        return new AppCardActionCallback(card, action);
    }

    private AppCardActionCallback(FeedCard card, Action0 action)
    {
        this.card = card;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // The value is passed on as a plain Object without a cast, so an emission of any type
        // reaches the presenter unchanged.
        AppPresenter.onDeletedCardRemoved(card, action, obj);
    }
}
