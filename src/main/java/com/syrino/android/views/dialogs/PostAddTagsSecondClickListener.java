package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Calls onTopicClicked for the held dialog, passing the clicked view.
 */
final class PostAddTagsSecondClickListener implements View.OnClickListener {
  private final PostAddTagsDialog dialog;

  private PostAddTagsSecondClickListener(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PostAddTagsDialog dialog) {
    return new PostAddTagsSecondClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onTopicClicked(v);
  }
}
