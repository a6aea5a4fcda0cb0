/*
 * Shows one image full screen from a URL and lets the user share it. newInstance puts the URL in
 * the fragment arguments. onCreateView reads it back, paints the back and share icons white and
 * starts loading the image into the touch image view, passing an action built from this dialog.
 * hideSpinner removes the progress bar. Share sends the displayed bitmap to an app the user picks
 * once a bitmap is showing, and back dismisses.
 */
package com.syrino.android.views.dialogs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.ui.AsyncTouchImageView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.io.ByteArrayOutputStream;

public class ViewImageDialog extends MBDialog
{
    private static final String TAG = ViewImageDialog.class.getSimpleName();

    @InjectView(R.id.back_button)             ImageView              mBackButton;
    @InjectView(R.id.share_button)            ImageView              mShareButton;
    @InjectView(R.id.full_image_view)         AsyncTouchImageView    mFullImageView;
    @InjectView(R.id.progress_bar)            ProgressBar            mSpinner;

    private String imageUrl;
    private View rootView;

    public static ViewImageDialog newInstance(String imageUrl)
    {
        ViewImageDialog f = new ViewImageDialog();
        Bundle args = new Bundle();
        // Keeping the URL in the arguments rather than only in a field lets it survive when the
        // system recreates the fragment.
        args.putSerializable("image_url", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        this.imageUrl = (String) this.getArguments().getSerializable("image_url");

        rootView = inflater.inflate(R.layout.view_image_dialog, container, false);
        ButterKnife.inject(this, rootView);

        ColorPainter.paint(mBackButton, R.color.white);
        ColorPainter.paint(mShareButton, R.color.white);

        mFullImageView.load(imageUrl,  R.color.transparent, ViewImageDismissAction.create(this));

        return rootView;

    }

    final void hideSpinner()
    {
        ViewHelper.removeViews(mSpinner);
    }

    @OnClick(R.id.back_button) protected void close()
    {
        this.dismiss();
    }

    @OnClick(R.id.share_button) protected void share()
    {
        Drawable imageDraw = mFullImageView.getDrawable();

        // Until a BitmapDrawable is showing, for example while the transparent placeholder is set,
        // a tap only logs and shares nothing.
        if (!(imageDraw instanceof BitmapDrawable)) {
            Log.d(TAG, "image is not ready yet");

        } else {
            Bitmap bitmap = ((BitmapDrawable) mFullImageView.getDrawable()).getBitmap();

            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("image/jpeg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // insertImage saves the bitmap to the device's media store and returns its content URI
            // string, or null when saving fails; the receiving app reads the image from that URI.
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, "image", null);
            if (path == null) {
                Log.d(TAG, "image could not be saved for sharing");
                return;
            }
            Uri imageUri = Uri.parse(path);
            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

            // createChooser makes the system show an app picker every time instead of using a
            // default handler.
            startActivity(Intent.createChooser(sendIntent, "Select"));
        }
    }

}
