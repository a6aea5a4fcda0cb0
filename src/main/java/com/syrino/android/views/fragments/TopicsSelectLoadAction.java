/*
 * Hands each fetched value to the adapter's onTopicsFetched as ListData. The adapter is bound when
 * create builds the action.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class TopicsSelectLoadAction implements Action1
{
   private final TopicsFollowFragment.TopicsSelectAdapter adapter;

   private TopicsSelectLoadAction(TopicsFollowFragment.TopicsSelectAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(TopicsFollowFragment.TopicsSelectAdapter adapter)
   {
      return new TopicsSelectLoadAction(adapter);
   }

   @Override
   public void call(Object object)
   {
      // A value that is not ListData throws ClassCastException before onTopicsFetched runs, and
      // null passes through unchanged.
      adapter.onTopicsFetched((ListData)object);
   }
}
