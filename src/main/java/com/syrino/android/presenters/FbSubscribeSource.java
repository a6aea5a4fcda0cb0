/*
 * A single shared subscribe function. When an Observable built from it is subscribed to, RxJava
 * calls call with the new Subscriber, which is then handed to FbPresenter.registerCallbacks.
 */
package com.syrino.android.presenters;

import rx.Observable;
import rx.Subscriber;

final class FbSubscribeSource implements Observable.OnSubscribe
{
    private static final FbSubscribeSource instance = new FbSubscribeSource();

    public static Observable.OnSubscribe getInstance()
    {
        return instance;
    }

    private FbSubscribeSource() {}

    @Override
    public void call(Object obj)
    {
        FbPresenter.registerCallbacks((Subscriber) obj);
    }
}
