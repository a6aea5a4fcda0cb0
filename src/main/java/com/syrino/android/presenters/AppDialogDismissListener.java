/*
 * Implements the dialog dismiss listener by forwarding the closing Intent to
 * AppPresenter.onLinkedInResult. The fragment and the two Action1 callbacks it passes along are
 * fixed at creation through create. Every dismissal reuses the same bound values, so one listener
 * serves any number of dismissals with identical targets.
 */
package com.syrino.android.presenters;

import android.content.Intent;

import com.syrino.android.views.callbacks.OnDialogDismissListener;
import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

final class AppDialogDismissListener implements OnDialogDismissListener
{
    private final MBFragment fragment;
    private final Action1 action;
    private final Action1 fallbackAction;

    public static OnDialogDismissListener create(MBFragment fragment,
                                                 Action1 action,
                                                 Action1 fallbackAction)
    {
        return new AppDialogDismissListener(
            fragment,
            action,
            fallbackAction
        );
    }

    private AppDialogDismissListener(MBFragment fragment,
                                     Action1 action,
                                     Action1 fallbackAction)
    {
        this.fragment = fragment;
        this.action = action;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public void onDismiss(Intent intent)
    {
        // Both callbacks are passed through unchanged. This listener does not choose between
        // action and fallbackAction itself; the Intent is forwarded as received.
        AppPresenter.onLinkedInResult(
            fragment,
            action,
            fallbackAction,
            intent
        );
    }
}
