/*
 * Lets the user capture or pick an avatar image and then confirm or discard it. A
 * CircularCameraPreview is opened in onResume and released in onPause. takePic and the gallery
 * result both lead to showPreview, which swaps the capture controls for the choose controls and
 * keeps the latest bitmap in picBitmap. Confirming stores that bitmap on the user's config, then
 * either closes the screen or, when mSaveOnServer is set, uploads it with a loading dialog.
 * uploadInProgress blocks repeat uploads until the success or error callback clears it.
 */
package com.syrino.android.views.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Prompt;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.presenters.camera.CameraPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;
import com.syrino.android.views.ui.CircularCameraPreview;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarCameraFragment extends PromptFragment {

  /**
   * onActivityResult matches on this code to recognize the gallery pick.
   */
  private static int galleryRequestCode = 1;

  private View rootView;
  /**
   * The candidate bitmap currently shown. It is recycled when replaced or cancelled, unless it is
   * the same object as the user's stored avatar.
   */
  private Bitmap picBitmap;

  @InjectView(R.id.preview_layout)
  FrameLayout mPreviewLayout;

  @InjectView(R.id.take_pic_button_layout)
  RelativeLayout mTakePicLayout;

  @InjectView(R.id.cancel_button_layout)
  RelativeLayout mCancelButtonLayout;

  @InjectView(R.id.confirm_button_layout)
  RelativeLayout mConfirmButtonLayout;

  @InjectView(R.id.pic_image_view)
  CircleImageView mPicPreview;

  @InjectView(R.id.gallary_button)
  ImageView mGallaryButton;

  @InjectView(R.id.cam_spin_button)
  ImageView mCamSpinButton;

  @InjectView(R.id.take_pic_layout)
  RelativeLayout mTakePicGroup;

  @InjectView(R.id.choose_layout)
  RelativeLayout mChooseGroup;

  @InjectView(R.id.back_button)
  ImageView mBackButton;

  CircularCameraPreview cameraPreview;

  /**
   * Set when an upload starts and cleared by both onAvatarSaved and showUploadError, so taps on
   * confirm during an upload are ignored.
   */
  private boolean uploadInProgress = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.avatar_camera_fragment, container, false);
    ButterKnife.inject(this, rootView);
    MBApplication.getMainActivity().hideKeyboard();

    // The preview view is created with each new layout and added to the preview container. The
    // camera itself is attached later, in onResume.
    cameraPreview = new CircularCameraPreview(getActivity());
    mPreviewLayout.addView(cameraPreview);

    ProgressButtonViewPopulator takePicPopulator = new ProgressButtonViewPopulator(mTakePicLayout);
    takePicPopulator.setColorId(R.color.text_grey).setTextColorId(R.color.white).populate();

    ProgressButtonViewPopulator cancelButtonPopulator = new ProgressButtonViewPopulator(mCancelButtonLayout);
    cancelButtonPopulator.setColorId(R.color.red)
      .setImageDrawable(getResources().getDrawable(R.drawable.close))
      .setImageColorId(R.color.black)
      .setImageSize((int) getResources().getDimension(R.dimen.pixel_50dp))
      .populate();

    ProgressButtonViewPopulator confirmButtonPopulator = new ProgressButtonViewPopulator(mConfirmButtonLayout);
    confirmButtonPopulator.setColorId(R.color.green)
      .setImageDrawable(getResources().getDrawable(R.drawable.loading_check))
      .setImageColorId(R.color.black)
      .setImageSize((int) getResources().getDimension(R.dimen.pixel_100dp))
      .populate();

    mGallaryButton.setColorFilter(getResources().getColor(R.color.text_grey));
    mCamSpinButton.setColorFilter(getResources().getColor(R.color.text_grey));
    mBackButton.setColorFilter(getResources().getColor(R.color.text_grey));

    // The switch button is hidden when the camera presenter reports that switching cameras is not
    // possible.
    if (!CameraPresenter.getInstance().canSwitchCams()) {
      mCamSpinButton.setVisibility(View.GONE);
    }

    // With no camera available, the screen goes straight to the gallery picker.
    if (!CameraPresenter.getInstance().isCamAvailable()) {
      goToGallary();
    }

    return rootView;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void onResume() {
    // The camera is initialized on every resume, matching the release in onPause.
    cameraPreview.initializeWithCamera(R.color.background_black);
    super.onResume();
  }

  @Override
  public void onPause() {
    // Releases the camera on every pause. onResume initializes it again, so a camera is only held
    // while the fragment is in the foreground.
    if (cameraPreview != null) {
      cameraPreview.releaseCamera();
    }
    super.onPause();
  }

  @OnClick(R.id.take_pic_button_layout)
  protected void takePic() {
    // showPreview receives the captured bitmap.
    CameraPresenter.getInstance().takePicture(
      this::showPreview
    );
  }

  /**
   * Swaps the capture controls for the confirm and cancel controls and takes ownership of the new
   * bitmap. Any previous bitmap is recycled first, unless it is already stored as the avatar, so
   * only the latest one is kept.
   */
  void showPreview(Bitmap previewImage) {
    mPicPreview.setVisibility(View.VISIBLE);
    mPicPreview.setImageBitmap(previewImage);

    mTakePicGroup.setVisibility(View.GONE);
    mChooseGroup.setVisibility(View.VISIBLE);

    if (picBitmap != null && picBitmap != AppModel.getInstance().getUser().getConfig().avatarBmp) {
      picBitmap.recycle();
    }

    picBitmap = previewImage;
  }

  @OnClick(R.id.gallary_button)
  protected void goToGallary() {
    // Requests a pick from external image storage. The result comes back to onActivityResult with
    // galleryRequestCode.
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
    photoPickerIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(photoPickerIntent, galleryRequestCode);
  }

  @OnClick(R.id.cam_spin_button)
  protected void pickDifferentCam() {
    CameraPresenter.getInstance().switchCams();
  }

  @OnClick(R.id.cancel_button_layout)
  protected void cancelCurrentPic() {
    // Without a camera there is no live preview to go back to, so cancelling reopens the gallery
    // instead.
    if (!CameraPresenter.getInstance().isCamAvailable()) {
      goToGallary();
    } else {
      // Restarts the live preview on the same preview view, then restores the capture controls.
      CameraPresenter.getInstance().getCamera(cameraPreview).startPreview();

      mPicPreview.setVisibility(View.GONE);

      mTakePicGroup.setVisibility(View.VISIBLE);
      mChooseGroup.setVisibility(View.GONE);

      if (picBitmap != null && picBitmap != AppModel.getInstance().getUser().getConfig().avatarBmp) {
        picBitmap.recycle();
      }
      // Cleared even when the bitmap was the stored avatar and so was not recycled, so no
      // discarded candidate remains.
      picBitmap = null;
    }
  }

  @OnClick(R.id.confirm_button_layout)
  protected void useCurrentPic() {
    // Assigned before any upload starts. From here on, showPreview and cancelCurrentPic see this
    // bitmap as the avatar and will not recycle it.
    AppModel.getInstance().getUser().getConfig().avatarBmp = picBitmap;

    if (mSaveOnServer) {
      // A second confirm while an upload runs does nothing. The upload reports back through
      // onAvatarSaved or showUploadError.
      if (!uploadInProgress) {
        uploadInProgress = true;
        LoadingDialog.show(getActivity());
        AppPresenter.uploadAvatarImageAndUpdateUser(this, this::onAvatarSaved, this::showUploadError);
      }
    } else {
      close();
    }
  }

  /**
   * Success path: clears the upload guard, closes the dialog and switches any attached prompt to
   * PROFILE_DISPLAY before leaving the screen.
   */
  final void onAvatarSaved() {
    uploadInProgress = false;
    LoadingDialog.close();

    if (mPrompt != null) {
      mPrompt.updateType(Prompt.Type.PROFILE_DISPLAY);
    }

    close();
  }

  /**
   * Error path: resets the guard and closes the dialog but stays on the screen, so the user can
   * confirm again to retry.
   */
  void showUploadError(CommandError error) {
    uploadInProgress = false;
    LoadingDialog.close();

    MBApplication.getMainActivity().showDialog(
      new ErrorDialog(error.getMessage())
    );
  }

  @OnClick(R.id.back_layout)
  protected void close() {
    MBApplication.getMainActivity().onBackPressed();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on a successful gallery pick with data. A cancelled pick leaves the current
    // preview and controls unchanged.
    if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null) {
      // The bitmap loaded from the picked image goes through the same showPreview path as a camera
      // capture, including the recycling of any previous candidate.
      Bitmap resizedImg = AssetLoader.loadDeviceImage(data);
      showPreview(resizedImg);
    }
  }
}
