/*
 * Image view that gets its content from a URL through AssetLoader.asyncLoadImage, passing itself
 * as the target. The load overloads differ only in whether the error resource comes from
 * getDefaultErrorImage or from the caller, and whether a callback is passed along.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrino.android.R;
import com.syrino.android.presenters.asset.AssetLoader;

import rx.functions.Action0;

public class AsyncImageView extends ImageView
{
    /**
     * The shorter constructors chain down to the three-argument one with null attributes and
     * default style 0.
     */
    public AsyncImageView(Context context)
    {
        this(context, null);
    }
    public AsyncImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    public AsyncImageView(Context context, AttributeSet attrs, int defStyle)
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

    /**
     * Forwards the callback to AssetLoader with null as the final argument.
     */
    public void load(String url, int errorResId, Action0 callback)
    {
        AssetLoader.asyncLoadImage(url, this, errorResId, callback, null);
    }
    public int getDefaultErrorImage()
    {
        return R.drawable.white_rectangle;
    }
}
