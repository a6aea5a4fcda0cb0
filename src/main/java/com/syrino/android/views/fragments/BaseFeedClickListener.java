/*
 * Turns a click on a feed view into a call to the fragment's openPostDetail, passing the clicked
 * view unchanged. The fragment is fixed when create builds the listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class BaseFeedClickListener implements View.OnClickListener
{
   private final BaseFeedFragment fragment;

   private BaseFeedClickListener(BaseFeedFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(BaseFeedFragment fragment)
   {
      return new BaseFeedClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.openPostDetail(view);
   }
}
