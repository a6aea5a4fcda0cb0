/*
 * Implements Action2 so that one call delivers a String and an EmbeddedLinkData. It forwards
 * these, after the url, fragment, card and two callbacks captured at creation, to
 * FeedPresenter.postResolvedComment.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;
import rx.functions.Action2;

final class FeedEmbeddedLinkHandler implements Action2 
{
	private final String url;
	private final MBFragment fragment;
	private final FeedCard card;
	private final Action1 onSuccess;
	private final Action1 onError;
	
	public static Action2 create(String url, MBFragment fragment, FeedCard card, Action1 onSuccess, Action1 onError)
    {
		return new FeedEmbeddedLinkHandler(url, fragment, card, onSuccess, onError);
	}
	
	private FeedEmbeddedLinkHandler(String url, MBFragment fragment, FeedCard card, Action1 onSuccess, Action1 onError) 
	{
		this.url = url;
		this.fragment = fragment;
		this.card = card;
		this.onSuccess = onSuccess;
		this.onError = onError;
	}
	
	@Override
	public void call(Object text, Object obj) 
    {
		// The first argument is cast to String and the second to EmbeddedLinkData. A mismatched
		// type in either position throws ClassCastException.
		FeedPresenter.postResolvedComment(
			url, 
			fragment, 
			card, 
			onSuccess, 
			onError, 
			(String) text, 
			(EmbeddedLinkData) obj
		);
	}
}
