/*
 * RxJava callback bound to one CommunityDrawerAdapter; each value is cast to CommandError and sent
 * to that adapter's onDeleteFailure, and a value of another type throws ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DrawerErrorAction implements Action1
{
   private final CommunityDrawerAdapter adapter;

   private DrawerErrorAction(CommunityDrawerAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(CommunityDrawerAdapter adapter)
   {
      return new DrawerErrorAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onDeleteFailure((CommandError) o);
   }
}
