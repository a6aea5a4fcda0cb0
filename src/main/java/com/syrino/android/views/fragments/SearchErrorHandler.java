/*
 * Error callback tied to one BaseSearchCommunityFragment and one query string. It passes that
 * query, together with the error cast to CommandError, to onCommunitiesFetchFailed.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class SearchErrorHandler implements Action1
{
   private final BaseSearchCommunityFragment fragment;
   /**
    * The query is fixed when create is called. Every failure is reported with this value rather
    * than any later search text.
    */
   private final String query;

   private SearchErrorHandler(BaseSearchCommunityFragment fragment, String query)
   {
      this.fragment = fragment;
      this.query = query;
   }

   public static Action1 create(BaseSearchCommunityFragment fragment, String query)
   {
      return new SearchErrorHandler(fragment, query);
   }

   @Override public void call(Object o)
   {
      // A non-null error of another type throws ClassCastException here, before the fragment is
      // called.
      fragment.onCommunitiesFetchFailed(query, (CommandError)o);
   }
}
