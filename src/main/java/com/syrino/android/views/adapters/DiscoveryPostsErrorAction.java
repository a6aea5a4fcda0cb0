/*
 * RxJava callback that holds a DiscoveryPostsAdapter.CheerClickListener and, for each value, casts
 * it to CommandError and calls that listener's onCheerFailure; a value of another type throws
 * ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class DiscoveryPostsErrorAction implements Action1
{
   private final DiscoveryPostsAdapter.CheerClickListener adapter;

   private DiscoveryPostsErrorAction(DiscoveryPostsAdapter.CheerClickListener adapter)
   {
      this.adapter = adapter;
   }

   public static Action1
   create(DiscoveryPostsAdapter.CheerClickListener adapter)
   {
      return new DiscoveryPostsErrorAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onCheerFailure((CommandError) o);
   }
}
