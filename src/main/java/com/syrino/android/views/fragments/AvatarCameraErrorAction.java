/*
 * Routes a received value to the fragment's showUploadError after casting it to CommandError,
 * using the fragment given to create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AvatarCameraErrorAction implements Action1
{
   private final AvatarCameraFragment fragment;

   private AvatarCameraErrorAction(AvatarCameraFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action1 create(AvatarCameraFragment fragment)
   {
      return new AvatarCameraErrorAction(fragment);
   }

   @Override
   public void call(Object object)
   {
      // A value of any other type throws ClassCastException here, so only CommandError values or
      // null reach showUploadError.
      fragment.showUploadError((CommandError)object);
   }
}
