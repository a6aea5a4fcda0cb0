/*
 * Hands each click and its view to onTopicClicked of the PostAddTagsDialog it was created with.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

/**
 * Calls onTopicClicked for the held dialog, passing the clicked view.
 */
final class PostAddTagsTopicClickListener implements View.OnClickListener {
  private final PostAddTagsDialog dialog;

  private PostAddTagsTopicClickListener(PostAddTagsDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(PostAddTagsDialog dialog) {
    // Returns a new listener on each call, typed as a plain View.OnClickListener.
    return new PostAddTagsTopicClickListener(dialog);
  }

  @Override public void onClick(View v) {
    dialog.onTopicClicked(v);
  }
}
