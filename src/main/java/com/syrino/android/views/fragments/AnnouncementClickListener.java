/*
 * Forwards a view click to the announcement list adapter's openCreatorProfile, passing the clicked
 * view. The listener holds the adapter rather than a fragment, so clicks reach whichever adapter
 * was given to create.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AnnouncementClickListener implements View.OnClickListener
{
   private final AnnouncementFragment.RecyclerViewAdapter adapter;

   private AnnouncementClickListener(AnnouncementFragment.RecyclerViewAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static View.OnClickListener create(AnnouncementFragment.RecyclerViewAdapter adapter)
   {
      return new AnnouncementClickListener(adapter);
   }

   @Override
   public void onClick(View view)
   {
      adapter.openCreatorProfile(view);
   }
}
