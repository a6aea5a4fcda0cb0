/*
 * Click listener for one drawer row that captures the adapter, the row's holder and a position at
 * creation; each click passes all three, plus the clicked view, to onSwitchClick.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DrawerItemClickListener implements View.OnClickListener
{
   private final CommunityDrawerAdapter adapter;
   private final CommunityDrawerAdapter.Holder holder;
   /**
    * Captured once at create and never updated here, so onSwitchClick always receives that
    * original value.
    */
   private final int    position;

   private DrawerItemClickListener(CommunityDrawerAdapter adapter,
                                   CommunityDrawerAdapter.Holder holder, int position)
   {
      this.adapter  = adapter;
      this.holder   = holder;
      this.position = position;
   }

   public static View.OnClickListener create(CommunityDrawerAdapter adapter,
                                             CommunityDrawerAdapter.Holder holder, int position)
   {
      return new DrawerItemClickListener(adapter, holder, position);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onSwitchClick(holder, position, view);
   }
}
