package com.syrino.android.presenters;

import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

/**
 * Routes the result of committing a draft to onPostCreated. The draft, fragment and action captured at
 * creation are passed with it.
 */
final class DraftPostHandler implements Action1<PostData>
{
    private final DraftPost  post;
    private final MBFragment fragment;
    private final Action1    action;

    private DraftPostHandler(DraftPost post, MBFragment fragment, Action1 action)
    {
        this.post = post;
        this.fragment = fragment;
        this.action = action;
    }

    public static Action1<PostData> create(DraftPost post, MBFragment fragment, Action1 action)
    {
        return new DraftPostHandler(post, fragment, action);
    }

    @Override
    public void call(PostData data)
    {
        AppPresenter.onPostCreated(post, fragment, action, data);
    }
}
