/*
 * A single shared Action1 that casts each value to CommandError and forwards it to the static
 * PostAddTagsDialog.onCirclesError, so it needs no dialog reference.
 */
package com.syrino.android.views.dialogs;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class PostAddTagsErrorAction implements Action1 {
  private static final PostAddTagsErrorAction instance = new PostAddTagsErrorAction();

  private PostAddTagsErrorAction() {}

  public static Action1 getInstance() {
    return instance;
  }

  @Override public void call(Object o) {
    PostAddTagsDialog.onCirclesError((CommandError) o);
  }
}
