/*
 * Forwards clicks to the user fragment's onNotificationClick with the clicked view. The fragment
 * is fixed when create builds the listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class UserFragmentClickListener implements View.OnClickListener
{
   private final UserFragment fragment;

   private UserFragmentClickListener(UserFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(UserFragment fragment)
   {
      return new UserFragmentClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.onNotificationClick(view);
   }
}
