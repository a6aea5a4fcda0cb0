/*
 * Forwards each click to the topics fragment's onTopicClick, passing the clicked view unchanged.
 * The fragment is fixed when create builds the listener.
 */
package com.syrino.android.views.fragments;

import android.view.View;

final class TopicsClickListener implements View.OnClickListener
{
   private final TopicsFragment fragment;

   private TopicsClickListener(TopicsFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnClickListener create(TopicsFragment fragment)
   {
      return new TopicsClickListener(fragment);
   }

   @Override
   public void onClick(View view)
   {
      fragment.onTopicClick(view);
   }
}
