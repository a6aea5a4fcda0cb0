/*
 * A single shared instance, which works because the class holds no state. It casts each emitted
 * value to CommandError and hands it to CommunityHandler.onCommunityDetailError.
 */
package com.syrino.android.presenters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class CommunityErrorAction implements Action1
{
    private static final CommunityErrorAction instance = new CommunityErrorAction();

    public static Action1 getInstance()
    {
        return instance;
    }

    private CommunityErrorAction() {}

    @Override
    public void call(Object obj)
    {
        CommunityHandler.onCommunityDetailError((CommandError) obj);
    }
}
