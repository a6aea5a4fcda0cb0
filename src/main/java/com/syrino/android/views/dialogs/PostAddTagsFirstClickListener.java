package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * The first of the dialog's two click listeners: it calls onCircleClicked with the clicked
 * view.
 */
final class PostAddTagsFirstClickListener implements View.OnClickListener {
  private final PostAddTagsDialog dialog;

  private PostAddTagsFirstClickListener(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PostAddTagsDialog dialog) {
    return new PostAddTagsFirstClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onCircleClicked(v);
  }
}
