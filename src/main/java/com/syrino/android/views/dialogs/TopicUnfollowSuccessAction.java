/*
 * Wraps a TopicUnfollowConfirmDialog as an RxJava Action1 so that a successful unfollow emission
 * reaches the dialog.
 */
package com.syrino.android.views.dialogs;

import rx.functions.Action1;

final class TopicUnfollowSuccessAction implements Action1
{
    private final TopicUnfollowConfirmDialog dialog;

    private TopicUnfollowSuccessAction(TopicUnfollowConfirmDialog dialog)
    {
        this.dialog = dialog;
    }

    public static Action1 create(TopicUnfollowConfirmDialog dialog)
    {
        return new TopicUnfollowSuccessAction(dialog);
    }

    @Override
    public void call(Object object)
    {
        // The emitted value is passed through unchanged and without a cast, so any type is
        // accepted here.
        this.dialog.onUnfollowSuccess(object);
    }
}
