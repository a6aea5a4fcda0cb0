/*
 * Stateless single-instance RxJava callback routing a CommandError to
 * DiscoveryAdapter.logUnfollowError; the cast lets null through but throws ClassCastException for
 * any other type.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryFailureAction implements Action1
{
   private static final DiscoveryFailureAction INSTANCE = new DiscoveryFailureAction();

   private DiscoveryFailureAction() {}

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object o)
   {
      DiscoveryAdapter.logUnfollowError((CommandError) o);
   }
}
