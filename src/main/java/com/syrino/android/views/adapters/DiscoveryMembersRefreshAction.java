/*
 * Single shared RxJava Action0 whose every call goes to the static DiscoveryMembersAdapter.noop();
 * it takes no arguments and keeps no state.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class DiscoveryMembersRefreshAction implements Action0
{
   private static final DiscoveryMembersRefreshAction INSTANCE = new DiscoveryMembersRefreshAction();

   private DiscoveryMembersRefreshAction() {}

   public static Action0 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call()
   {
      DiscoveryMembersAdapter.noop();
   }
}
