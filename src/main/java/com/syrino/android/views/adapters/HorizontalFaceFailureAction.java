/*
 * RxJava callback bound to one HorizonalFaceListAdapter that casts each value to CommandError and
 * hands it to onUnfollowFailure; null passes the cast, other types throw ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class HorizontalFaceFailureAction implements Action1
{
   private final HorizonalFaceListAdapter adapter;

   private HorizontalFaceFailureAction(HorizonalFaceListAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(HorizonalFaceListAdapter adapter)
   {
      return new HorizontalFaceFailureAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onUnfollowFailure((CommandError) o);
   }
}
