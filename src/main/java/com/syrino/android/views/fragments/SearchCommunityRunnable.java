/*
 * Runnable bound at creation to one BaseSearchCommunityFragment. Each run calls showSearchKeyboard
 * on that same fragment.
 */
package com.syrino.android.views.fragments;

final class SearchCommunityRunnable implements Runnable
{
   private final BaseSearchCommunityFragment fragment;

   private SearchCommunityRunnable(BaseSearchCommunityFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Runnable create(BaseSearchCommunityFragment fragment)
   {
      return new SearchCommunityRunnable(fragment);
   }

   @Override public void run()
   {
      fragment.showSearchKeyboard();
   }
}
