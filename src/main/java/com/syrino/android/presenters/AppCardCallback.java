/*
 * Binds a FeedCard and an Action0 when created. On each emission it forwards both, plus the
 * emitted value, to AppPresenter.onBlacklistedCardRemoved.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;

import rx.functions.Action0;
import rx.functions.Action1;

final class AppCardCallback implements Action1
{

    private final FeedCard card;
    private final Action0 action;

    public static Action1 create(FeedCard card, Action0 action)
    {
        return new AppCardCallback(card, action);
    }

    private AppCardCallback(FeedCard card, Action0 action)
    {
        this.card = card;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        // No cast is applied, so an emitted value of any type, including null, is handed on as it
        // is.
        AppPresenter.onBlacklistedCardRemoved(card, action, obj);
    }
}
