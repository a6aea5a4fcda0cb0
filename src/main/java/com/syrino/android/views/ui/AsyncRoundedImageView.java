/*
 * Rounded-corner image view that loads from a URL via AssetLoader.asyncLoadImage with itself as
 * the target. It has two load overloads: the URL alone, which falls back to getDefaultErrorImage,
 * or the URL with an error resource and an Action0 callback, forwarded with a trailing null.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syrino.android.R;
import com.syrino.android.presenters.asset.AssetLoader;

import rx.functions.Action0;

public class AsyncRoundedImageView extends RoundedImageView {

    public AsyncRoundedImageView(Context context)
    {
        super(context);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsyncRoundedImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void load(String url)
    {
        AssetLoader.asyncLoadImage(url, this, getDefaultErrorImage());
    }

    public void load(String url, int errorResId, Action0 callback)
    {
        AssetLoader.asyncLoadImage(url, this, errorResId, callback, null);
    }

    public int getDefaultErrorImage()
    {
        return R.drawable.white_rectangle;
    }
}
