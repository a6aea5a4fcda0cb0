package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Forwards card button clicks to the fragment's handleCardButtonClick, passing the clicked view.
 */
final class BaseFeedViewClickListener implements View.OnClickListener
{
   private final BaseFeedFragment fragment;

   private BaseFeedViewClickListener(BaseFeedFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(BaseFeedFragment fragment)
   {
      return new BaseFeedViewClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.handleCardButtonClick(view);
   }
}
