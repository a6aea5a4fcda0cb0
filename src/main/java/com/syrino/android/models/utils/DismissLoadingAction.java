/*
 * Stateless shared callback, given as the success action of deep-link handling, that closes the
 * loading dialog through HtmlUtil.
 */
package com.syrino.android.models.utils;

import rx.functions.Action0;

final class DismissLoadingAction implements Action0
{
    private static final DismissLoadingAction INSTANCE = new DismissLoadingAction();

    private DismissLoadingAction()
    {
    }

    public static Action0 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public void call()
    {
        HtmlUtil.dismissLoading();
    }
}
