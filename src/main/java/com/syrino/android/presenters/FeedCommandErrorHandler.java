/*
 * Implements Action2 so that one call supplies both a String and a CommandError. It forwards
 * these, after the fragment, card, key and the two callbacks bound at creation, to
 * FeedPresenter.postCommentFallback. All bound fields are final, so one handler serves repeated
 * calls with the same targets.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;
import rx.functions.Action2;

final class FeedCommandErrorHandler implements Action2 
{
	private final MBFragment fragment;
	private final FeedCard card;
	private final String key;
	private final Action1 onSuccess;
	private final Action1 onError;
	
	public static Action2 create(MBFragment fragment, FeedCard card, String key, Action1 onSuccess, Action1 onError)
    {
		return new FeedCommandErrorHandler(fragment, card, key, onSuccess, onError);
	}
	
	private FeedCommandErrorHandler(MBFragment fragment, FeedCard card, String key, Action1 onSuccess, Action1 onError) 
	{
		this.fragment = fragment;
		this.card = card;
		this.key = key;
		this.onSuccess = onSuccess;
		this.onError = onError;
	}
	
	@Override
	public void call(Object default_, Object obj)
    {
		// The first argument must be a String and the second a CommandError, or null for either.
		// Otherwise the casts throw ClassCastException before the presenter runs.
		FeedPresenter.postCommentFallback(
			fragment, 
			card, 
			key, 
			onSuccess, 
			onError, 
			(String) default_, 
			(CommandError) obj
		);
	}
}
