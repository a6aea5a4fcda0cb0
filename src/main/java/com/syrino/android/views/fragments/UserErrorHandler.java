/*
 * Passes an error to the static UserFragment.onUserError, cast to CommandError. Being stateless,
 * it is used through one shared instance.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class UserErrorHandler implements Action1
{
   private static final UserErrorHandler INSTANCE = new UserErrorHandler();

   private UserErrorHandler()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      UserFragment.onUserError((CommandError)object);
   }
}
