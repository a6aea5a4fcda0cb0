package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Shared listener with no state. Card button clicks go to a static handler, so no fragment is
 * held.
 */
final class BaseFeedViewClickListener implements View.OnClickListener
{
   private static final BaseFeedViewClickListener INSTANCE = new BaseFeedViewClickListener();

   private BaseFeedViewClickListener()
   {
   }

   public static View.OnClickListener instance()
   {
      return INSTANCE;
   }

   @Override
   public void onClick(View view)
   {
      BaseFeedFragment.handleCardButtonClick(view);
   }
}
