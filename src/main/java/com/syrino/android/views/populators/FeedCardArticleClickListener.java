/*
 * Click listener that hands one captured feed card and the clicked view to ArticleViewPopulator's
 * static openFeedDetail. It holds no populator instance, only the card.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.data.FeedCard;

final class FeedCardArticleClickListener implements View.OnClickListener {
  private final FeedCard card;

  private FeedCardArticleClickListener(FeedCard card) {
    this.card = card;
  }

  public static View.OnClickListener create(FeedCard card) {
    return new FeedCardArticleClickListener(card);
  }

  @Override
  public void onClick(View view) {
    ArticleViewPopulator.openFeedDetail(card, view);
  }
}
