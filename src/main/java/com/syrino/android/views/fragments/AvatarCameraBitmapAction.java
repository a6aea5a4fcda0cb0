/*
 * Passes each value it receives to the fragment's showPreview as a Bitmap.
 */
package com.syrino.android.views.fragments;

import android.graphics.Bitmap;

import rx.functions.Action1;

final class AvatarCameraBitmapAction implements Action1
{
   private final AvatarCameraFragment fragment;

   private AvatarCameraBitmapAction(AvatarCameraFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action1 create(AvatarCameraFragment fragment)
   {
      return new AvatarCameraBitmapAction(fragment);
   }

   @Override
   public void call(Object object)
   {
      // Any value that is not a Bitmap makes this cast throw ClassCastException before showPreview
      // runs, and null is passed through.
      fragment.showPreview((Bitmap)object);
   }
}
