package com.syrino.android.presenters;

import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.json.data.AssetData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

/**
 * Routes restored asset data to onPostImageUploaded. The draft, fragment and both actions are fixed at
 * creation, so a single instance always restores into the same draft.
 */
final class DraftAssetHandler implements Action1<AssetData>
{
    private final DraftPost  post;
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Action1    errorAction;

    private DraftAssetHandler(DraftPost post, MBFragment fragment, Action1 successAction,
                              Action1 errorAction)
    {
        this.post = post;
        this.fragment = fragment;
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1<AssetData> create(DraftPost post, MBFragment fragment, Action1 successAction, Action1 errorAction)
    {
        return new DraftAssetHandler(post, fragment, successAction, errorAction);
    }

    @Override
    public void call(AssetData data)
    {
        // The received asset data is appended last and is not checked.
        AppPresenter.onPostImageUploaded(post, fragment, successAction, errorAction, data);
    }
}
