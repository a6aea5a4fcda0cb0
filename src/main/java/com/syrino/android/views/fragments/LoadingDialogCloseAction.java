/*
 * Closes the loading dialog through the static LoadingDialog.close when invoked as an RxJava
 * Action0. It holds no state, so every caller reuses a single shared instance.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.views.dialogs.LoadingDialog;

import rx.functions.Action0;

final class LoadingDialogCloseAction implements Action0
{
   private static final LoadingDialogCloseAction INSTANCE = new LoadingDialogCloseAction();

   private LoadingDialogCloseAction()
   {
   }

   public static Action0 instance()
   {
      return INSTANCE;
   }

   @Override
   public void call()
   {
      LoadingDialog.close();
   }
}
