package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * The first of the dialog's two click listeners: it calls onCircleClicked with the clicked
 * view.
 */
final class PostAddTagsCircleClickListener implements View.OnClickListener {
  private final PostAddTagsDialog dialog;

  private PostAddTagsCircleClickListener(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PostAddTagsDialog dialog) {
    return new PostAddTagsCircleClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onCircleClicked(v);
  }
}
