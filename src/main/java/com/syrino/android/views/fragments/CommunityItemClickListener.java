/*
 * Click listener that pairs one NetworkData item with its CommunityAdapter. A tap forwards both
 * the item and the tapped view to onCommunityClicked.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.NetworkData;

final class CommunityItemClickListener implements View.OnClickListener
{
   private final BaseSearchCommunityFragment.CommunityAdapter adapter;
   /**
    * The item is fixed when create is called, and every click reports this value. A view rebound
    * to a different item needs a new listener to report that item.
    */
   private final NetworkData data;

   private CommunityItemClickListener(BaseSearchCommunityFragment.CommunityAdapter adapter, NetworkData data)
   {
      this.adapter = adapter;
      this.data = data;
   }

   public static View.OnClickListener create(BaseSearchCommunityFragment.CommunityAdapter adapter,
                                             NetworkData data)
   {
      return new CommunityItemClickListener(adapter, data);
   }

   @Override public void onClick(View v)
   {
      adapter.onCommunityClicked(data, v);
   }
}
