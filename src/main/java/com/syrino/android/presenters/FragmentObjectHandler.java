package com.syrino.android.presenters;

import com.syrino.android.views.fragments.MBFragment;

import rx.functions.Action1;

/**
 * Carries two separate values: the one captured at creation and the object delivered when the
 * command completes. Both reach reloadNotifications in that order.
 */
final class FragmentObjectHandler implements Action1<Object>
{
    private final MBFragment fragment;
    private final Action1    successAction;
    private final Object     value;
    private final Action1    errorAction;

    private FragmentObjectHandler(MBFragment fragment, Action1 successAction, Object value,
                                  Action1 errorAction)
    {
        this.fragment = fragment;
        this.successAction = successAction;
        this.value = value;
        this.errorAction = errorAction;
    }

    public static Action1<Object> create(MBFragment fragment, Action1 successAction,
                                         Object value, Action1 errorAction)
    {
        return new FragmentObjectHandler(fragment, successAction, value, errorAction);
    }

    @Override
    public void call(Object object)
    {
        // The received object always comes after the captured value.
        AppPresenter.reloadNotifications(fragment, successAction, value, errorAction, object);
    }
}
