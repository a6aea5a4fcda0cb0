package com.syrino.android.views.dialogs;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Passes the loaded topic list to onTopicsLoaded. The value must be ListData, or the cast throws.
 */
final class PostAddTagsListAction implements Action1 {
  private final PostAddTagsDialog dialog;

  private PostAddTagsListAction(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(PostAddTagsDialog dialog) {
    return new PostAddTagsListAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onTopicsLoaded((ListData) o);
  }
}
