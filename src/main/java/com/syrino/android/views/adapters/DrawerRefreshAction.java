/*
 * RxJava Action0 bound to one CommunityDrawerAdapter; each call invokes that adapter's
 * onSwitchSuccess, and since no value is passed in, the adapter gets no result data.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class DrawerRefreshAction implements Action0
{
   private final CommunityDrawerAdapter adapter;

   private DrawerRefreshAction(CommunityDrawerAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action0 create(CommunityDrawerAdapter adapter)
   {
      return new DrawerRefreshAction(adapter);
   }

   @Override
   public void call()
   {
      adapter.onSwitchSuccess();
   }
}
