/*
 * RxJava callback bound to one CommunityDrawerAdapter that casts each received value to
 * CommandError and forwards it to onSwitchFailure; null passes the cast, other types throw
 * ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DrawerFailureAction implements Action1
{
   private final CommunityDrawerAdapter adapter;

   private DrawerFailureAction(CommunityDrawerAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(CommunityDrawerAdapter adapter)
   {
      return new DrawerFailureAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onSwitchFailure((CommandError) o);
   }
}
