/*
 * Single shared RxJava callback that casts the emitted value to CommandError and passes it to
 * DiscoveryCirclesAdapter.onAccessError; a value of another type throws ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryCirclesErrorAction implements Action1
{
   private static final DiscoveryCirclesErrorAction INSTANCE = new DiscoveryCirclesErrorAction();

   private DiscoveryCirclesErrorAction() {}

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object o)
   {
      DiscoveryCirclesAdapter.onAccessError((CommandError) o);
   }
}
