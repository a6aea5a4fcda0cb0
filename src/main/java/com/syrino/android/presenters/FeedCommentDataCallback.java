/*
 * Binds a FeedCard, an MBFragment, an Action0 and an Action1 when created. On each emission it
 * casts the value to CommentData and passes all five to FeedPresenter.onCommentPosted, in the
 * order the fields are declared.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action0;
import rx.functions.Action1;

final class FeedCommentDataCallback implements Action1
{

    private final FeedCard card;
    private final MBFragment fragment;
    private final Action0 action;
    private final Action1 callback;

    public static Action1 create(FeedCard card, MBFragment fragment, Action0 action, Action1 callback)
    {
        return new FeedCommentDataCallback(card, fragment, action, callback);
    }

    private FeedCommentDataCallback(FeedCard card, MBFragment fragment, Action0 action, Action1 callback)
    {
        this.card = card;
        this.fragment = fragment;
        this.action = action;
        this.callback = callback;

    }

    @Override
    public void call(Object obj)
    {
        // A value that is neither a CommentData nor null throws ClassCastException.
        FeedPresenter.onCommentPosted(card, fragment, action, callback, (CommentData) obj);
    }
}
