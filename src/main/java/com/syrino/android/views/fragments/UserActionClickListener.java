/*
 * Forwards clicks to the user fragment's openProfile with the clicked view. The fragment is fixed
 * when create builds the listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class UserActionClickListener implements View.OnClickListener
{
   private final UserFragment fragment;

   private UserActionClickListener(UserFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(UserFragment fragment)
   {
      return new UserActionClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.openProfile(view);
   }
}
