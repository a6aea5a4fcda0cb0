/*
 * RxJava success callback bound to a DiscoveryPostsAdapter.CheerClickListener; each emitted value
 * is passed uncast to its onCheerSuccess, so any type is accepted here.
 */
package com.syrino.android.views.adapters;

import rx.functions.Action1;

final class DiscoveryPostsLoadAction implements Action1
{
   private final DiscoveryPostsAdapter.CheerClickListener adapter;

   private DiscoveryPostsLoadAction(DiscoveryPostsAdapter.CheerClickListener adapter)
   {
      this.adapter = adapter;
   }

   public static Action1
   create(DiscoveryPostsAdapter.CheerClickListener adapter)
   {
      return new DiscoveryPostsLoadAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.onCheerSuccess(o);
   }
}
