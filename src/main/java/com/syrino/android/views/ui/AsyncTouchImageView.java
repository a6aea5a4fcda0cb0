/*
 * TouchImageView subclass that fills itself from a URL through AssetLoader.asyncLoadImage. The
 * URL-only load uses getDefaultErrorImage as the failure image, and the other overloads take the
 * error resource from the caller. One of them also forwards an Action0 callback with a trailing
 * null argument.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.syrino.android.R;
import com.syrino.android.presenters.asset.AssetLoader;

import rx.functions.Action0;

public class AsyncTouchImageView extends TouchImageView {

    /**
     * Both shorter constructors delegate to the three-argument one with null attributes and style
     * 0.
     */
    public AsyncTouchImageView(Context context)
    {
        this(context, null);
    }
    public AsyncTouchImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public AsyncTouchImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void load(String url)
    {
        AssetLoader.asyncLoadImage(url, this, getDefaultErrorImage());
    }
    public void load(String url, int errorResId)
    {
        AssetLoader.asyncLoadImage(url, this, errorResId);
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
