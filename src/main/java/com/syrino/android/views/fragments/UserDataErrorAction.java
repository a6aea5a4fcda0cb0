/*
 * Passes an error to the static UserFragment.onMarkAllError after casting it to CommandError. It
 * holds no state, so one shared instance serves every caller.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class UserDataErrorAction implements Action1
{
   private static final UserDataErrorAction INSTANCE = new UserDataErrorAction();

   private UserDataErrorAction()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      UserFragment.onMarkAllError((CommandError)object);
   }
}
