/*
 * Binds a FeedCard and an Action1 when created. On each emission it casts the value to AnswerData
 * and forwards everything to FeedPresenter.onPollAnswered.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.AnswerData;

import rx.functions.Action1;

final class FeedAnswerCallback implements Action1
{
    private final FeedCard card;
    private final Action1 action;

    public static Action1 create(FeedCard card, Action1 action)
    {
        return new FeedAnswerCallback(card, action);
    }

    private FeedAnswerCallback(FeedCard card, Action1 action)
    {
        this.card = card;
        this.action = action;
    }

    @Override
    public void call(Object obj)
    {
        // A value that is neither an AnswerData nor null throws ClassCastException.
        FeedPresenter.onPollAnswered(card, action, (AnswerData) obj);
    }
}
