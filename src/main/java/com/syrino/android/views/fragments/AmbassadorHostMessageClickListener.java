/*
 * Turns a view click into a call to the fragment's toggleHostMessage, passing the clicked view
 * unchanged. The fragment is fixed when create builds the listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class AmbassadorHostMessageClickListener implements View.OnClickListener
{
   private final AmbassadorFragment fragment;

   private AmbassadorHostMessageClickListener(AmbassadorFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(AmbassadorFragment fragment)
   {
      return new AmbassadorHostMessageClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.toggleHostMessage(view);
   }
}
