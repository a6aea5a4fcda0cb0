/*
 * Click listener bound to a single FilteredFeedMembersAdapter; create builds a new instance per
 * call, and each click passes the clicked view to that adapter's openSpaceMembers.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class FilteredFeedClickListener implements View.OnClickListener
{
   private final FilteredFeedMembersAdapter adapter;

   private FilteredFeedClickListener(FilteredFeedMembersAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static View.OnClickListener create(FilteredFeedMembersAdapter adapter)
   {
      return new FilteredFeedClickListener(adapter);
   }

   @Override
   public void onClick(View view)
   {
      adapter.openSpaceMembers(view);
   }
}
