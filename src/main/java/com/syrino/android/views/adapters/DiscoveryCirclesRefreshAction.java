/*
 * Shared, stateless RxJava Action0 that calls DiscoveryCirclesAdapter.hideLoading() each time it
 * runs; it receives no value, so it cannot tell which source triggered it.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action0;

final class DiscoveryCirclesRefreshAction implements Action0
{
   private static final DiscoveryCirclesRefreshAction INSTANCE = new DiscoveryCirclesRefreshAction();

   private DiscoveryCirclesRefreshAction() {}

   public static Action0 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call()
   {
      DiscoveryCirclesAdapter.hideLoading();
   }
}
