package com.syrino.android.presenters;

import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.json.data.AssetData;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

/**
 * Routes updated asset data to onPostUpdateImageUploaded. It uses the same captured values as
 * DraftAssetHandler, so the choice of class alone decides whether the data is treated as a restore
 * or an update.
 */
final class DraftAssetUpdateHandler implements Action1<AssetData>
{
    private final DraftPost  post;
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Action1    errorAction;

    private DraftAssetUpdateHandler(DraftPost post, MBFragment fragment, Action1 successAction,
                                    Action1 errorAction)
    {
        this.post = post;
        this.fragment = fragment;
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1<AssetData> create(DraftPost post, MBFragment fragment,
                                            Action1 successAction, Action1 errorAction)
    {
        return new DraftAssetUpdateHandler(post, fragment, successAction, errorAction);
    }

    @Override
    public void call(AssetData data)
    {
        AppPresenter.onPostUpdateImageUploaded(post, fragment, successAction, errorAction, data);
    }
}
