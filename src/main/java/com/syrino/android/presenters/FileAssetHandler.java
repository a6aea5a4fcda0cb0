/*
 * Keeps a File and an action so that, when the upload result arrives, all three reach AppPresenter
 * in one call. The File reference cannot change for the instance's life, so every call on an
 * instance reports against the same file.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.AssetData;

import java.io.File;

import rx.functions.Action1;

/**
 * Pairs the file captured at creation with the uploaded asset result for onAssetUploaded.
 */
final class FileAssetHandler implements Action1<AssetData>
{
    private final File    file;
    private final Action1 action;

    private FileAssetHandler(File file, Action1 action)
    {
        this.file = file;
        this.action = action;
    }

    public static Action1<AssetData> create(File file, Action1 action)
    {
        return new FileAssetHandler(file, action);
    }

    @Override
    public void call(AssetData assetData)
    {
        AppPresenter.onAssetUploaded(file, action, assetData);
    }
}
