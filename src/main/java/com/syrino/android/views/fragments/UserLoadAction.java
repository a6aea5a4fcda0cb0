/*
 * Passes each received value to the fragment's onAllRead as a plain Object, without a cast, so no
 * type check happens here.
 */
package com.syrino.android.views.fragments;

import rx.functions.Action1;

final class UserLoadAction implements Action1
{
   private final UserFragment fragment;

   private UserLoadAction(UserFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action1 create(UserFragment fragment)
   {
      return new UserLoadAction(fragment);
   }

   @Override
   public void call(Object object)
   {
      fragment.onAllRead(object);
   }
}
