package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Sends errors to the fragment's onError. A value that is not a CommandError throws a
 * ClassCastException.
 */
final class TopicsErrorAction implements Action1
{
   private final TopicsFragment fragment;

   private TopicsErrorAction(TopicsFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action1 create(TopicsFragment fragment)
   {
      return new TopicsErrorAction(fragment);
   }

   @Override
   public void call(Object object)
   {
      fragment.onError((CommandError)object);
   }
}
