/*
 * Passes an error to the static UserFragment.onNotificationsError, cast to CommandError. Since it
 * holds no state, one shared instance serves every caller.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class UserStatusErrorAction implements Action1
{
   private static final UserStatusErrorAction INSTANCE = new UserStatusErrorAction();

   private UserStatusErrorAction()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      UserFragment.onNotificationsError((CommandError)object);
   }
}
