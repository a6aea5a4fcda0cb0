/*
 * Result callback tied to one BaseSearchCommunityFragment and one query string. It passes that
 * query, together with the result cast to ListData, to onCommunitiesFetched.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class SearchResultHandler implements Action1
{
   private final BaseSearchCommunityFragment fragment;
   /**
    * The query is captured at creation, so each result arrives labelled with the search that
    * produced it, not with a newer one.
    */
   private final String query;

   private SearchResultHandler(BaseSearchCommunityFragment fragment, String query)
   {
      this.fragment = fragment;
      this.query = query;
   }

   public static Action1 create(BaseSearchCommunityFragment fragment, String query)
   {
      return new SearchResultHandler(fragment, query);
   }

   @Override public void call(Object o)
   {
      // A non-null value that is not ListData throws ClassCastException here instead of reaching
      // the fragment.
      fragment.onCommunitiesFetched(query, (ListData)o);
   }
}
