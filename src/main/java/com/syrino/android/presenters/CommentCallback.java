/*
 * Binds a Comment and an Action0 when created. On each emission it forwards both, plus the emitted
 * value, to FeedPresenter.onCommentUnCheerSuccess.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.Comment;

import rx.functions.Action0;
import rx.functions.Action1;

final class CommentCallback implements Action1 
{
	private final Comment comment;
	private final Action0 action;

    public static Action1 create(Comment comment, Action0 action)
    {
        return new CommentCallback(comment, action);
    }
	
	private CommentCallback(Comment comment, Action0 action) 
	{
		this.comment = comment;
		this.action = action;
	}

	@Override
    public void call(Object obj)
    {
		// The emitted value is passed on without a cast, so a value of any type, or null, reaches
		// the presenter as it is.
		FeedPresenter.onCommentUnCheerSuccess(comment, action, obj);
	}
}
