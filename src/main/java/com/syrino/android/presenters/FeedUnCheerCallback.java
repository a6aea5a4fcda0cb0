/*
 * Binds a feed card and a follow-up action into an untyped one-argument callback, which passes
 * each result it gets, with both of them, to FeedPresenter.onUnCheerPostSuccess.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedUnCheerCallback implements Action1
{

    private final FeedCard card;
    private final Action0 action;

    /**
     * The raw Action1 type accepts a result of any type and hands it on unchanged.
     */
    public static Action1 create(FeedCard card, Action0 action)
    {
        return new FeedUnCheerCallback(card, action);
    }

    private FeedUnCheerCallback(FeedCard card, Action0 action)
    {
        this.card = card;
        this.action = action;

    }

    @Override
    public void call(Object obj)
    {
        FeedPresenter.onUnCheerPostSuccess(card, action, obj);
    }
}
