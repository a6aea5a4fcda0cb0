/*
 * Adapts RxJava's Action1 to the static AmbassadorFragment.showError. It holds no state, so one
 * shared instance serves every caller.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class AmbassadorShowErrorAction implements Action1
{
   private static final AmbassadorShowErrorAction INSTANCE = new AmbassadorShowErrorAction();

   private AmbassadorShowErrorAction()
   {
   }

   public static Action1 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call(Object object)
   {
      // The cast throws ClassCastException for any value that is not a CommandError, while null
      // passes through to showError.
      AmbassadorFragment.showError((CommandError)object);
   }
}
