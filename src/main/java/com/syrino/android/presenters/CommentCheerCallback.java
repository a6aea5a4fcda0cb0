/*
 * Binds a Comment and an Action0 when created. On each emission it casts the value to CheerData
 * and forwards everything to FeedPresenter.onCommentCheerSuccess.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.Comment;
import com.syrino.android.models.json.data.CheerData;

import rx.functions.Action0;
import rx.functions.Action1;

final class CommentCheerCallback implements Action1 
{
	private final Comment comment;
	private final Action0 action;

    public static Action1 create(Comment comment, Action0 action)
    {
        return new CommentCheerCallback(comment, action);
    }

	private CommentCheerCallback(Comment comment, Action0 action) 
	{
		this.comment = comment;
		this.action = action;
	}
	
	@Override
    public void call(Object obj)
    {
		// A value that is neither a CheerData nor null throws ClassCastException here.
		FeedPresenter.onCommentCheerSuccess(comment, action, (CheerData) obj);
	}
}
