/*
 * Wraps a ViewImageDialog as a no-argument RxJava Action0 whose only effect is to hide that
 * dialog's spinner.
 */
package com.syrino.android.views.dialogs;

import rx.functions.Action0;

final class ViewImageDismissAction implements Action0
{
    private final ViewImageDialog dialog;

    private ViewImageDismissAction(ViewImageDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Returns the wrapper typed as Action0, so callers never see the concrete class.
     */
    public static Action0 create(ViewImageDialog dialog)
    {
        return new ViewImageDismissAction(dialog);
    }

    @Override
    public void call()
    {
        this.dialog.hideSpinner();
    }
}
