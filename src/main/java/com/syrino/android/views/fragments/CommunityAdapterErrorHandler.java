/*
 * Error callback bound to one CommunityAdapter. It casts the incoming object to CommandError and
 * passes it to that adapter's onCommunityDetailFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CommunityAdapterErrorHandler implements Action1
{
   private final BaseSearchCommunityFragment.CommunityAdapter adapter;

   private CommunityAdapterErrorHandler(BaseSearchCommunityFragment.CommunityAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(BaseSearchCommunityFragment.CommunityAdapter adapter)
   {
      return new CommunityAdapterErrorHandler(adapter);
   }

   @Override public void call(Object o)
   {
      // A non-null argument of any other type throws ClassCastException before the adapter is
      // reached.
      adapter.onCommunityDetailFailed((CommandError)o);
   }
}
