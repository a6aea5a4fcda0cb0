/*
 * Stateless shared click listener; every click sends the clicked view to the static
 * DiscoveryPostsAdapter.openEventsFragment, so one instance can be set on many views.
 */
package com.syrino.android.views.adapters;

import android.view.View;

final class DiscoveryPostsClickListener implements View.OnClickListener
{
   private static final DiscoveryPostsClickListener INSTANCE = new DiscoveryPostsClickListener();

   private DiscoveryPostsClickListener() {}

   public static View.OnClickListener instance()
   {
      return INSTANCE;
   }

   @Override
   public void onClick(View view)
   {
      DiscoveryPostsAdapter.openEventsFragment(view);
   }
}
