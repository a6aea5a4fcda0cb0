/*
 * RxJava Action0 tied to one HorizonalFaceListAdapter that calls its onUnfollowSuccess each time
 * it runs; nothing is passed along, only the signal.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class HorizontalFaceReloadAction implements Action0
{
   private final HorizonalFaceListAdapter adapter;

   private HorizontalFaceReloadAction(HorizonalFaceListAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action0 create(HorizonalFaceListAdapter adapter)
   {
      return new HorizontalFaceReloadAction(adapter);
   }

   @Override
   public void call()
   {
      adapter.onUnfollowSuccess();
   }
}
