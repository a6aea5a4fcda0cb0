/*
 * Click listener bound to one drawer row: create captures the adapter and that row's holder, and
 * each click goes to the adapter's onCancelClick with the clicked view, so the adapter knows which
 * row fired.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class CommunityDrawerHolderClickListener implements View.OnClickListener
{
   private final CommunityDrawerAdapter adapter;
   private final CommunityDrawerAdapter.Holder holder;

   private CommunityDrawerHolderClickListener(CommunityDrawerAdapter adapter, CommunityDrawerAdapter.Holder holder)
   {
      this.adapter = adapter;
      this.holder = holder;
   }

   public static View.OnClickListener create(CommunityDrawerAdapter adapter, CommunityDrawerAdapter.Holder holder)
   {
      return new CommunityDrawerHolderClickListener(adapter, holder);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onCancelClick(holder, view);
   }
}
