/*
 * Success callback bound to one CommunityAdapter. It casts the incoming object to NetworkData and
 * passes it to that adapter's onCommunityDetailLoaded.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.NetworkData;

import rx.functions.Action1;

final class CommunityAdapterResultHandler implements Action1
{
   private final BaseSearchCommunityFragment.CommunityAdapter adapter;

   private CommunityAdapterResultHandler(BaseSearchCommunityFragment.CommunityAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(BaseSearchCommunityFragment.CommunityAdapter adapter)
   {
      return new CommunityAdapterResultHandler(adapter);
   }

   @Override public void call(Object o)
   {
      // A non-null value that is not NetworkData throws ClassCastException here, so
      // onCommunityDetailLoaded never sees it.
      adapter.onCommunityDetailLoaded((NetworkData)o);
   }
}
