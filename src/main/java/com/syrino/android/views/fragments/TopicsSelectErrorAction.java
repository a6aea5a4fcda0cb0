/*
 * Sends a failed topics fetch to the adapter's onTopicsFetchFailed after casting the value to
 * CommandError. The adapter is the one given to create.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TopicsSelectErrorAction implements Action1
{
   private final TopicsFollowFragment.TopicsSelectAdapter adapter;

   private TopicsSelectErrorAction(TopicsFollowFragment.TopicsSelectAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(TopicsFollowFragment.TopicsSelectAdapter adapter)
   {
      return new TopicsSelectErrorAction(adapter);
   }

   @Override
   public void call(Object object)
   {
      // Any value that is not a CommandError throws ClassCastException here, before
      // onTopicsFetchFailed runs.
      adapter.onTopicsFetchFailed((CommandError)object);
   }
}
