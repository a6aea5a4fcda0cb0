/*
 * Passes an error to the static UserFragment.onReadError, cast to CommandError. A value of another
 * type throws ClassCastException.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class UserErrorAction implements Action1
{
   private static final UserErrorAction INSTANCE = new UserErrorAction();

   private UserErrorAction()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      UserFragment.onReadError((CommandError)object);
   }
}
