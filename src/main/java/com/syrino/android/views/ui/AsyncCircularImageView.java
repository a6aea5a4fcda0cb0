/*
 * Circular image view that loads its picture from a URL by handing the URL, the view itself and an
 * error resource to AssetLoader.asyncLoadImage; the one-argument load takes that resource from
 * getDefaultErrorImage.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.syrino.android.R;
import com.syrino.android.presenters.asset.AssetLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class AsyncCircularImageView extends CircleImageView {

    public AsyncCircularImageView(Context context)
    {
        super(context);
    }

    public AsyncCircularImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AsyncCircularImageView(Context context, AttributeSet attrs, int defStyle)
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
     * Returns a color resource rather than a drawable, so a failed load shows the grey_5 color
     * unless a subclass overrides this.
     */
    public int getDefaultErrorImage()
    {
        return R.color.grey_5;
    }
}
