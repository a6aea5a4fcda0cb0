/*
 * RxJava callback bound to one DiscoveryMembersAdapter: each value it receives is cast to
 * CommandError and passed to that adapter's onUnfollowError; other types raise ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryMembersErrorAction implements Action1
{
   private final DiscoveryMembersAdapter adapter;

   private DiscoveryMembersErrorAction(DiscoveryMembersAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(DiscoveryMembersAdapter adapter)
   {
      return new DiscoveryMembersErrorAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onUnfollowError((CommandError) o);
   }
}
