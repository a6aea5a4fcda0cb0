/*
 * Passes a received error to the static TopicsSelectAdapter.logFetchError, cast to CommandError.
 * Since no adapter is held, one shared instance serves every caller.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TopicsSelectFailAction implements Action1
{
   private static final TopicsSelectFailAction INSTANCE = new TopicsSelectFailAction();

   private TopicsSelectFailAction()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      TopicsFollowFragment.TopicsSelectAdapter.logFetchError((CommandError)object);
   }
}
