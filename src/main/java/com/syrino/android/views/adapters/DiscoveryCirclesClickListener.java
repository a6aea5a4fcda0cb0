/*
 * Shared, stateless click listener: the single static instance passes each clicked view to
 * DiscoveryCirclesAdapter.showCurrentUserProfile, so one object can serve any number of views.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DiscoveryCirclesClickListener implements View.OnClickListener
{
   private static final DiscoveryCirclesClickListener INSTANCE = new DiscoveryCirclesClickListener();

   private DiscoveryCirclesClickListener() {}

   public static View.OnClickListener instance()
   {
      return INSTANCE;
   }

   @Override
   public void onClick(View view)
   {
      DiscoveryCirclesAdapter.showCurrentUserProfile(view);
   }
}
