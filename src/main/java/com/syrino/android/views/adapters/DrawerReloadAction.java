/*
 * RxJava Action0 tied to one CommunityDrawerAdapter that runs its onDeleteSuccess on every call;
 * it carries no data, only the signal.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class DrawerReloadAction implements Action0
{
   private final CommunityDrawerAdapter adapter;

   private DrawerReloadAction(CommunityDrawerAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action0 create(CommunityDrawerAdapter adapter)
   {
      return new DrawerReloadAction(adapter);
   }

   @Override
   public void call()
   {
      adapter.onDeleteSuccess();
   }
}
