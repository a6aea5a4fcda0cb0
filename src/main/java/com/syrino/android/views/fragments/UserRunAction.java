/*
 * Wraps the fragment's refreshNotifications as an RxJava Action0 with no argument, bound to the
 * fragment passed to create.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class UserRunAction implements Action0
{
   private final UserFragment fragment;

   private UserRunAction(UserFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action0 create(UserFragment fragment)
   {
      return new UserRunAction(fragment);
   }

   @Override
   public void call()
   {
      fragment.refreshNotifications();
   }
}
