/*
 * Wraps the fragment's notifyAdapterChanged in a Runnable, so the call can be handed to anything
 * that runs one, such as a Handler or View.post.
 */
package com.syrino.android.views.fragments;

final class BaseFeedRefreshTask implements Runnable
{
   private final BaseFeedFragment fragment;

   private BaseFeedRefreshTask(BaseFeedFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Runnable create(BaseFeedFragment fragment)
   {
      return new BaseFeedRefreshTask(fragment);
   }

   @Override
   public void run()
   {
      fragment.notifyAdapterChanged();
   }
}
