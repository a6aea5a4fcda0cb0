/*
 * RxJava Action0 bound to one HorizonalFaceListAdapter; every call invokes that adapter's
 * onFollowSuccess and passes no data, so the adapter gets only the signal.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class HorizontalFaceRefreshAction implements Action0
{
   private final HorizonalFaceListAdapter adapter;

   private HorizontalFaceRefreshAction(HorizonalFaceListAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action0 create(HorizonalFaceListAdapter adapter)
   {
      return new HorizontalFaceRefreshAction(adapter);
   }

   @Override
   public void call()
   {
      adapter.onFollowSuccess();
   }
}
