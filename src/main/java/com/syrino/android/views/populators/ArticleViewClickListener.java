/*
 * Bridges an Android click to the article populator's follow toggle. The clicked view is ignored,
 * so one listener can serve several views of the same article.
 */
package com.syrino.android.views.populators;

import android.view.View;

/**
 * Forwards clicks to toggleFollow on the held populator.
 */
final class ArticleViewClickListener implements View.OnClickListener {
  private final ArticleViewPopulator populator;

  private ArticleViewClickListener(ArticleViewPopulator populator) {
    this.populator = populator;
  }

  public static View.OnClickListener create(ArticleViewPopulator populator) {
    return new ArticleViewClickListener(populator);
  }

  @Override
  public void onClick(View view) {
    populator.toggleFollow();
  }
}
