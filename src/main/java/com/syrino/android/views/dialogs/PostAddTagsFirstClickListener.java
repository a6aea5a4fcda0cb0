package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Despite being "First", this listener removes topics. It calls removeTopicsClick with the clicked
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
    PostAddTagsDialog.removeTopicsClick(dialog, v);
  }
}
