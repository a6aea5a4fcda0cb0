/*
 * Turns a view click into a call to the fragment's showReferredMembers with the clicked view. Each
 * listener stays bound to the fragment passed to create.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AmbassadorViewClickListener implements View.OnClickListener
{
   private final AmbassadorFragment fragment;

   private AmbassadorViewClickListener(AmbassadorFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(AmbassadorFragment fragment)
   {
      return new AmbassadorViewClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.showReferredMembers(view);
   }
}
