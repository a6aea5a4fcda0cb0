/*
 * Shared, stateless RxJava callback that casts each value to CommandError and forwards it to the
 * static DiscoveryMembersAdapter.logError, so no adapter instance is needed.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryMembersFailureAction implements Action1
{
   private static final DiscoveryMembersFailureAction INSTANCE = new DiscoveryMembersFailureAction();

   private DiscoveryMembersFailureAction() {}

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object o)
   {
      DiscoveryMembersAdapter.logError((CommandError) o);
   }
}
