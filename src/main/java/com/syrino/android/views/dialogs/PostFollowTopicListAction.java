/*
 * Action1 that passes a result to the held PostFollowTopicDialog's onFollowSuccess; the value must
 * be ListData, or the cast in call throws ClassCastException.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class PostFollowTopicListAction implements Action1 {
  private final PostFollowTopicDialog dialog;

  private PostFollowTopicListAction(PostFollowTopicDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(PostFollowTopicDialog dialog) {
    return new PostFollowTopicListAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onFollowSuccess((ListData) o);
  }
}
