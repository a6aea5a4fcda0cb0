package com.syrino.android.presenters.asset;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.Log;

import java.io.IOException;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;
import org.apache.commons.lang3.StringUtils;
import rx.functions.Action0;

/**
 * Loads images: remote ones through the Picasso singleton that MBApplication sets up, picked ones
 * from the device, and the bundled drawables by name.
 */
public class AssetLoader
{
    private static final String TAG = AssetLoader.class.getSimpleName();

    /**
     * Width and height limit of a picked device image when the caller gives none.
     */
    private static final int DEFAULT_MAX_IMAGE_SIZE = 1000;

    private AssetLoader()
    {
    }

    public static void asyncLoadImage(String url, ImageView target, int errorResId)
    {
        asyncLoadImage(url, target, errorResId, null, null);
    }

    /**
     * Loads url into target, which shows errorResId (a drawable or a colour) when the load fails or
     * there is no url. onLoaded runs after a successful load, onFailed after a failed one; either
     * may be null.
     */
    public static void asyncLoadImage(String url, ImageView target, int errorResId, Action0 onLoaded, Action0 onFailed)
    {
        Picasso picasso = Picasso.with(target.getContext());
        if (StringUtils.isBlank(url))
        {
            // Picasso rejects a blank path, so the error image is shown here; any earlier request
            // for this view is dropped so that it cannot overwrite it.
            picasso.cancelRequest(target);
            target.setImageResource(errorResId);
            if (onFailed != null) onFailed.call();
            return;
        }
        RequestCreator request = picasso.load(url).error(errorResId);
        // A circle view cannot draw Picasso's fade-in drawable.
        if (target instanceof CircleImageView) request.noFade();
        request.into(target, new Callback()
        {
            @Override
            public void onSuccess()
            {
                if (onLoaded != null) onLoaded.call();
            }

            @Override
            public void onError()
            {
                if (onFailed != null) onFailed.call();
            }
        });
    }

    /**
     * Fetches url into Picasso's caches, so that a later load of it shows at once.
     */
    public static void preloadImage(String url)
    {
        if (StringUtils.isBlank(url)) return;
        Picasso.with(MBApplication.getContext()).load(url).fetch();
    }

    /**
     * The id of the bundled drawable with this name, or 0 when there is none.
     */
    public static int getDrawableId(String name)
    {
        return MBApplication.getResource().getIdentifier(name, "drawable", MBApplication.getContext().getPackageName());
    }

    public static Bitmap loadDeviceImage(Intent pickResult)
    {
        return loadDeviceImage(pickResult, DEFAULT_MAX_IMAGE_SIZE, DEFAULT_MAX_IMAGE_SIZE);
    }

    /**
     * Decodes the image that an image pick returned, scaled down to fit maxWidth x maxHeight with
     * its proportions kept. Returns null when the result names no image or it cannot be decoded.
     */
    public static Bitmap loadDeviceImage(Intent pickResult, int maxWidth, int maxHeight)
    {
        Uri uri = pickResult.getData();
        if (uri == null) return null;
        ContentResolver resolver = MBApplication.getContext().getContentResolver();
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri))
            {
                BitmapFactory.decodeStream(in, null, options);
            }
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) return null;

            double scale = Math.min(1.0, Math.min((double) maxWidth / width, (double) maxHeight / height));
            int targetWidth = Math.max(1, (int) Math.round(width * scale));
            int targetHeight = Math.max(1, (int) Math.round(height * scale));

            // Decodes at the smallest power-of-two reduction that is still no smaller than the
            // target, then scales the rest of the way.
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (width / (options.inSampleSize * 2) >= targetWidth && height / (options.inSampleSize * 2) >= targetHeight)
            {
                options.inSampleSize *= 2;
            }
            Bitmap decoded;
            try (InputStream in = resolver.openInputStream(uri))
            {
                decoded = BitmapFactory.decodeStream(in, null, options);
            }
            if (decoded == null) return null;
            if (decoded.getWidth() <= targetWidth && decoded.getHeight() <= targetHeight) return decoded;

            Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
            if (scaled != decoded) decoded.recycle();
            return scaled;
        }
        catch (IOException | SecurityException e)
        {
            Log.e(TAG, "cannot read " + uri + ": " + e.getMessage());
            return null;
        }
    }
}
