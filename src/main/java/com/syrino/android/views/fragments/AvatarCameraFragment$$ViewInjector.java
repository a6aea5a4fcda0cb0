/*
 * Binds an AvatarCameraFragment's ten view fields and attaches six debounced click handlers, one
 * each for taking, cancelling, confirming, gallery, camera switch and close. Each view that is
 * both a field and a click target is looked up once and then reused for the cast and the listener.
 * reset nulls all ten fields but leaves the listeners on their views.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarCameraFragment$$ViewInjector<T extends AvatarCameraFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.mPreviewLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.preview_layout, "field 'mPreviewLayout'"), R.id.preview_layout, "field 'mPreviewLayout'");
    View view;
    // The description names both the field and the method, so a missing view reports both uses.
    // The same view object then receives the cast and the listener.
    view = (View) finder.findRequiredView(source, R.id.take_pic_button_layout, "field 'mTakePicLayout' and method 'takePic'");
    target.mTakePicLayout = (RelativeLayout) finder.castView(view, R.id.take_pic_button_layout, "field 'mTakePicLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takePic();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cancel_button_layout, "field 'mCancelButtonLayout' and method 'cancelCurrentPic'");
    target.mCancelButtonLayout = (RelativeLayout) finder.castView(view, R.id.cancel_button_layout, "field 'mCancelButtonLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelCurrentPic();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.confirm_button_layout, "field 'mConfirmButtonLayout' and method 'useCurrentPic'");
    target.mConfirmButtonLayout = (RelativeLayout) finder.castView(view, R.id.confirm_button_layout, "field 'mConfirmButtonLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.useCurrentPic();
        }
      });
    // Preview image and the two control groups are fields only, with no click handler.
    target.mPicPreview = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.pic_image_view, "field 'mPicPreview'"), R.id.pic_image_view, "field 'mPicPreview'");
    view = (View) finder.findRequiredView(source, R.id.gallary_button, "field 'mGallaryButton' and method 'goToGallary'");
    target.mGallaryButton = (ImageView) finder.castView(view, R.id.gallary_button, "field 'mGallaryButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToGallary();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.cam_spin_button, "field 'mCamSpinButton' and method 'pickDifferentCam'");
    target.mCamSpinButton = (ImageView) finder.castView(view, R.id.cam_spin_button, "field 'mCamSpinButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.pickDifferentCam();
        }
      });
    target.mTakePicGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.take_pic_layout, "field 'mTakePicGroup'"), R.id.take_pic_layout, "field 'mTakePicGroup'");
    target.mChooseGroup = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.choose_layout, "field 'mChooseGroup'"), R.id.choose_layout, "field 'mChooseGroup'");
    target.mBackButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
    // back_layout carries the close click, while back_button, bound just above as a separate
    // field, is only the icon inside it.
    view = (View) finder.findRequiredView(source, R.id.back_layout, "method 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.close();
        }
      });
  }

  /**
   * Clears every field set in inject, so the fragment keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.mPreviewLayout = null;
    target.mTakePicLayout = null;
    target.mCancelButtonLayout = null;
    target.mConfirmButtonLayout = null;
    target.mPicPreview = null;
    target.mGallaryButton = null;
    target.mCamSpinButton = null;
    target.mTakePicGroup = null;
    target.mChooseGroup = null;
    target.mBackButton = null;
  }
}
