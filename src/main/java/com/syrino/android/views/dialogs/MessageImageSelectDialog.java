/*
 * Offers to pick an image from the device gallery, or to cancel. goToPhotoLibray starts the system
 * pick activity. On a successful result with data, onActivityResult replaces the chat bitmap held
 * in AppModel with the loaded image, sets a return intent flagging SELECTED_IMAGE, and dismisses.
 * The image itself travels through AppModel's chat state, not through the intent.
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
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.utils.ColorPainter;

public class MessageImageSelectDialog extends MBDialog
{
    public static final String SELECTED_IMAGE = "if_selected_image";
    private View view;

    /**
     * Request code that onActivityResult matches to recognise the result of the pick intent.
     */
    private static int pickImageRequestCode = 1;

    private static int maxImageWidth = 1000;
    private static int maxImageHeight = 1000;

    private static final String logTag = MessageImageSelectDialog.class.getSimpleName();

    @InjectView( R.id.library_icon ) ImageView mLibraryIcon;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.message_image_select_dialog, container, false );
        ButterKnife.inject( this, view );

        ColorPainter.paint( mLibraryIcon, R.color.text_dark_grey );

        return view;
    }

    @OnClick( R.id.cancel_button )
    protected void cancel()
    {
        dismiss();
    }

    @OnClick( R.id.photo_library_layout )
    protected void goToPhotoLibray()
    {
        Intent pickImage = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
        startActivityForResult( pickImage, pickImageRequestCode );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // A cancelled pick, another request code or a missing data intent leaves the current chat
        // bitmap untouched and the dialog open.
        if ( requestCode != pickImageRequestCode || resultCode != Activity.RESULT_OK || data == null )
        {
            return;
        }

        // The previous bitmap is recycled before it is replaced, which releases its pixel memory.
        // After this it must no longer be drawn anywhere.
        if ( AppModel.getInstance().getChat().imageBitmap != null )
        {
            AppModel.getInstance().getChat().imageBitmap.recycle();
        }

        AppModel.getInstance().getChat().imageBitmap = AssetLoader.loadDeviceImage( data, maxImageWidth, maxImageHeight );

        Intent returnIntent = new Intent();
        returnIntent.putExtra( SELECTED_IMAGE, true );
        setReturnIntent( returnIntent );

        dismiss();
    }
}
