/*
 * Shared RxJava callback that casts its argument to CommandError and hands it to the static
 * DiscoveryAdapter.logFollowError; it holds no state, so one instance serves every subscription.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryErrorAction implements Action1
{
   private static final DiscoveryErrorAction INSTANCE = new DiscoveryErrorAction();

   private DiscoveryErrorAction() {}

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object o)
   {
      DiscoveryAdapter.logFollowError((CommandError) o);
   }
}
