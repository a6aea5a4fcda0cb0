/*
 * Binds a FeedCard and an Action0 when created. On each emission it casts the value to CheerData
 * and forwards everything to FeedPresenter.onCheerPostSuccess.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.CheerData;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedCheerCallback implements Action1 
{
	private final FeedCard card;
	private final Action0 action;

    public static Action1 create(FeedCard card, Action0 action)
    {
        return new FeedCheerCallback(card, action);
    }
	
	private FeedCheerCallback(FeedCard card, Action0 action)
    {
		this.card = card;
		this.action = action;
	}

	@Override
	public void call(Object obj) 
	{
		// A value that is neither a CheerData nor null fails the cast here.
		FeedPresenter.onCheerPostSuccess(card, action, (CheerData) obj);
	}
}
