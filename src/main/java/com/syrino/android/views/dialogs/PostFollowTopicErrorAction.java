/*
 * Routes an error to its PostFollowTopicDialog: call casts the value to CommandError and invokes
 * onFollowError on the dialog that was given to create.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PostFollowTopicErrorAction implements Action1 {
  private final PostFollowTopicDialog dialog;

  private PostFollowTopicErrorAction(PostFollowTopicDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(PostFollowTopicDialog dialog) {
    return new PostFollowTopicErrorAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFollowError((CommandError) o);
  }
}
