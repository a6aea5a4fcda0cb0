/*
 * Wraps a TopicUnfollowConfirmDialog as an RxJava Action1 so that an error emission is routed back
 * to that dialog.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class TopicUnfollowErrorAction implements Action1
{
    private final TopicUnfollowConfirmDialog dialog;

    private TopicUnfollowErrorAction(TopicUnfollowConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    public static Action1 create(TopicUnfollowConfirmDialog dialog)
    {
        return new TopicUnfollowErrorAction(dialog);
    }

    @Override
    public void call(Object object)
    {
        // The cast throws ClassCastException if anything other than a CommandError is emitted.
        this.dialog.onUnfollowError((CommandError) object);
    }
}
