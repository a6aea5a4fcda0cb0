/*
 * Wraps the fragment's onAvatarSaved as an RxJava Action0 that takes no argument. It can therefore
 * run where a callback with no value is expected.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class AvatarCameraAction implements Action0
{
   private final AvatarCameraFragment fragment;

   private AvatarCameraAction(AvatarCameraFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action0 create(AvatarCameraFragment fragment)
   {
      return new AvatarCameraAction(fragment);
   }

   @Override
   public void call()
   {
      fragment.onAvatarSaved();
   }
}
