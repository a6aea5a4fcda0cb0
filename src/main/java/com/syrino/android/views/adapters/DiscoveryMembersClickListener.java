/*
 * Click listener tied to one DiscoveryMembersAdapter; create returns a fresh instance each call,
 * and every click forwards the clicked view to that adapter's openMoreLink.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DiscoveryMembersClickListener implements View.OnClickListener
{
   private final DiscoveryMembersAdapter adapter;

   private DiscoveryMembersClickListener(DiscoveryMembersAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static View.OnClickListener create(DiscoveryMembersAdapter adapter)
   {
      return new DiscoveryMembersClickListener(adapter);
   }

   @Override
   public void onClick(View view)
   {
      adapter.openMoreLink(view);
   }
}
