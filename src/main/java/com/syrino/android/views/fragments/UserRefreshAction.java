/*
 * Wraps the fragment's refreshProfile as an RxJava Action0 with no argument, bound to the fragment
 * passed to create.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action0;

final class UserRefreshAction implements Action0
{
   private final UserFragment fragment;

   private UserRefreshAction(UserFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action0 create(UserFragment fragment)
   {
      return new UserRefreshAction(fragment);
   }

   @Override
   public void call()
   {
      fragment.refreshProfile();
   }
}
