/*
 * Click listener for one drawer row holding the adapter, the row's holder and the position given
 * to create; every click forwards them and the clicked view to onDeleteClick.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DrawerPositionClickListener implements View.OnClickListener
{
   private final CommunityDrawerAdapter adapter;
   private final CommunityDrawerAdapter.Holder holder;
   /**
    * Set once at create; onDeleteClick receives that value, not a recomputed one.
    */
   private final int    position;

   private DrawerPositionClickListener(CommunityDrawerAdapter adapter,
                                       CommunityDrawerAdapter.Holder holder, int position)
   {
      this.adapter  = adapter;
      this.holder   = holder;
      this.position = position;
   }

   public static View.OnClickListener create(CommunityDrawerAdapter adapter,
                                             CommunityDrawerAdapter.Holder holder, int position)
   {
      return new DrawerPositionClickListener(adapter, holder, position);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onDeleteClick(holder, position, view);
   }
}
