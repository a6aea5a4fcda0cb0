/*
 * Wraps one Action0 so that fetched CircleData can be sent to AppPresenter along with it. The
 * constructor is private, so create is the only way to build an instance.
 */
package com.syrino.android.presenters;

import com.syrino.android.models.json.data.CircleData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Forwards fetched circle data and the captured action to onCircleAccessed.
 */
final class CircleDataHandler implements Action1<CircleData>
{
    private final Action0 action;

    private CircleDataHandler(Action0 action)
    {
        this.action = action;
    }

    public static Action1<CircleData> create(Action0 action)
    {
        return new CircleDataHandler(action);
    }

    @Override
    public void call(CircleData data)
    {
        AppPresenter.onCircleAccessed(action, data);
    }
}
