/*
 * Calls the static TopicsSelectAdapter.doNothing when invoked as an RxJava Action0 with no
 * argument. It keeps no state, so one shared instance is reused.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class TopicsSelectDoneAction implements Action0
{
   private static final TopicsSelectDoneAction INSTANCE = new TopicsSelectDoneAction();

   private TopicsSelectDoneAction()
   {
   }

   public static Action0 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call()
   {
      TopicsFollowFragment.TopicsSelectAdapter.doNothing();
   }
}
