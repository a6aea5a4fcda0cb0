/*
 * Adapts a Throwable callback into AppPresenter.onLocationError, passing the fragment and both
 * actions stored at creation along with the error. LocationHandler holds the same three values for
 * the successful Location result. The same context can therefore be given to both the success path
 * and the error path.
 */
package com.syrino.android.presenters;

import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

final class FragmentErrorHandler implements Action1<Throwable>
{
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Action1    errorAction;

    private FragmentErrorHandler(MBFragment fragment, Action1 successAction, Action1 errorAction)
    {
        this.fragment = fragment;
        this.successAction = successAction;
        this.errorAction = errorAction;
    }

    public static Action1<Throwable> create(MBFragment fragment, Action1 successAction,
                                            Action1 errorAction)
    {
        return new FragmentErrorHandler(fragment, successAction, errorAction);
    }

    @Override
    public void call(Throwable throwable)
    {
        AppPresenter.onLocationError(fragment, successAction, errorAction, throwable);
    }
}
