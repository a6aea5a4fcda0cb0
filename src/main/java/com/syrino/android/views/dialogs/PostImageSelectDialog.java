/*
 * Lets the user pick a device image for the shared draft post or remove the current one.
 * onCreateView reads the draft from AppModel and shows the remove option only when the draft
 * already has an image. Choosing the library launches the system image picker. onActivityResult
 * then replaces the draft's image with the picked one and either dismisses or, when the image
 * cannot be loaded, shows an error and stays open. Removing clears the image and dismisses.
 */
package com.syrino.android.views.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class PostImageSelectDialog extends MBDialog
{
    private static final String TAG = PostImageSelectDialog.class.getSimpleName();

    @InjectView(R.id.library_icon) ImageView        mLibraryIcon;
    @InjectView(R.id.remove_icon)  ImageView        mRemoveIcon;
    @InjectView(R.id.remove_photo_layout) View      mRemovePhotoLayout;

    private View rootView;
    private DraftPost draftPost;
    /**
     * Request code that onActivityResult matches to recognise the picker's reply; it is static and
     * nothing here changes it.
     */
    private static int photoLibraryRequestCode = 1;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.post_image_select_dialog, container, false);
        ButterKnife.inject(this, rootView);

        // draftPost is set only here, so removePhoto and onActivityResult depend on onCreateView
        // having run first.
        draftPost = AppModel.getInstance().getDraftPost();

        ColorPainter.paint(mLibraryIcon, R.color.text_dark_grey);

        if (draftPost.isImageAvailable())
        {
            ViewHelper.showViews(mRemovePhotoLayout);
            ColorPainter.paint(mRemoveIcon, R.color.text_dark_grey);
        }

        return rootView;
    }

    @OnClick(R.id.cancel_button) protected void cancel()
    {
        this.dismiss();
    }

    @OnClick(R.id.photo_layout) protected void goToPhotoLibray()
    {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, photoLibraryRequestCode);
    }

    @OnClick(R.id.remove_photo_layout) protected void removePhoto()
    {
        draftPost.removeImage();

        this.dismiss();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == photoLibraryRequestCode && resultCode == Activity.RESULT_OK && data != null)
        {
            // The old image is cleared before loading, so when loadDeviceImage returns null the
            // draft's imageBmp ends up null rather than keeping the previous picture.
            draftPost.removeImage();
            draftPost.imageBmp = AssetLoader.loadDeviceImage(data);

            if (draftPost.imageBmp == null)
            {
                String errorMessage = getResources().getString(R.string.unsupport_file_type);
                MBApplication.getMainActivity().showDialog(new ErrorDialog(errorMessage));
            }
            else
            {
                this.dismiss();
            }
        }
    }
}
