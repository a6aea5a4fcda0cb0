/*
 * A shared stateless Action1, created once and eagerly, that casts each value to CommandError and
 * hands it to the static PostAddTagsDialog.onTopicsError; any other value type throws.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PostAddTagsLoadErrorAction implements Action1 {
  private static final PostAddTagsLoadErrorAction instance = new PostAddTagsLoadErrorAction();

  private PostAddTagsLoadErrorAction() {}

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    PostAddTagsDialog.onTopicsError((CommandError) o);
  }
}
