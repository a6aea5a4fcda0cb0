/*
 * One shared, stateless click listener: each click passes the clicked view to the static
 * DiscoveryAdapter.openTopicsFollow, so the same instance can be attached to any number of views.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DiscoveryHeaderClickListener implements View.OnClickListener
{
   private static final DiscoveryHeaderClickListener INSTANCE = new DiscoveryHeaderClickListener();

   private DiscoveryHeaderClickListener() {}

   public static View.OnClickListener instance()
   {
      return INSTANCE;
   }

   @Override
   public void onClick(View view)
   {
      DiscoveryAdapter.openTopicsFollow(view);
   }
}
