/*
 * Click listener that hands one captured post and the clicked view to the general populator's
 * static openPostDetail.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.Post;

final class GeneralViewPostClickListener implements View.OnClickListener {
  private final Post post;

  private GeneralViewPostClickListener(Post post) {
    this.post = post;
  }

  public static View.OnClickListener create(Post post) {
    return new GeneralViewPostClickListener(post);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.openPostDetail(post, view);
  }
}
