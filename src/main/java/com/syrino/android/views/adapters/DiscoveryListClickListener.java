/*
 * Click listener that captures an adapter and two raw lists at creation and, on each click, passes
 * both lists and the clicked view to onFollowClick.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import java.util.List;

final class DiscoveryListClickListener implements View.OnClickListener
{

   private final DiscoveryAdapter adapter;
   /**
    * Both lists are stored by reference, so changes made to them after create are what
    * onFollowClick sees.
    */
   private final List             list;
   private final List             secondList;

   private DiscoveryListClickListener(DiscoveryAdapter adapter, List list, List secondList)
   {
      this.adapter = adapter;
      this.list = list;
      this.secondList = secondList;
   }

   public static View.OnClickListener create(DiscoveryAdapter adapter, List list, List secondList)
   {
      return new DiscoveryListClickListener(adapter, list, secondList);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onFollowClick(list, secondList, view);
   }
}
