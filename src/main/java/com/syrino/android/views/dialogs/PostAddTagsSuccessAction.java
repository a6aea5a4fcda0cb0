package com.syrino.android.views.dialogs;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Hands the loaded circle list to onCirclesLoaded. The result must be ListData, or the cast throws.
 */
final class PostAddTagsSuccessAction implements Action1 {
  private final PostAddTagsDialog dialog;

  private PostAddTagsSuccessAction(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(PostAddTagsDialog dialog) {
    return new PostAddTagsSuccessAction(dialog);
  }

  @Override public void call(Object o) {
    dialog.onCirclesLoaded((ListData) o);
  }
}
