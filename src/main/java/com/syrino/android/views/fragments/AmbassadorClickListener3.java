package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Click handler that has the fragment toggle the host message, passing along the clicked view.
 */
final class AmbassadorClickListener3 implements View.OnClickListener
{
   private final AmbassadorFragment fragment;

   private AmbassadorClickListener3(AmbassadorFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(AmbassadorFragment fragment)
   {
      return new AmbassadorClickListener3(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.toggleHostMessage(view);
   }
}
