package com.syrino.android.presenters;

import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.json.data.PostData;

import rx.functions.Action1;

/**
 * Forwards a saved post result to onPostUpdated, together with the draft and action captured at creation.
 */
final class DraftPostSaveHandler implements Action1<PostData>
{
    private final DraftPost post;
    private final Action1   action;

    private DraftPostSaveHandler(DraftPost post, Action1 action)
    {
        this.post = post;
        this.action = action;
    }

    public static Action1<PostData> create(DraftPost post, Action1 action)
    {
        return new DraftPostSaveHandler(post, action);
    }

    @Override
    public void call(PostData data)
    {
        AppPresenter.onPostUpdated(post, action, data);
    }
}
