/*
 * Binds one action so that an asset result can later be handed to AppPresenter together with it.
 * FileAssetHandler covers the case where a File is paired with the result.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AssetData;

import rx.functions.Action1;

/**
 * Forwards an asset result and the single captured action to onAssetUploadedNoFile.
 */
final class AssetHandler implements Action1<AssetData>
{
    private final Action1 action;

    private AssetHandler(Action1 action)
    {
        this.action = action;
    }

    public static Action1<AssetData> create(Action1 action)
    {
        return new AssetHandler(action);
    }

    @Override
    public void call(AssetData assetData)
    {
        AppPresenter.onAssetUploadedNoFile(action, assetData);
    }
}
