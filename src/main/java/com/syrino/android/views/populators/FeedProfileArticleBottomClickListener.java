/*
 * Click listener that hands one captured member and the clicked view to the profile populator's
 * static openProfileFromArticleBottom. It is the bottom-of-article counterpart of the article-top
 * listener.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class FeedProfileArticleBottomClickListener implements View.OnClickListener {
  private final MemberData member;

  private FeedProfileArticleBottomClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new FeedProfileArticleBottomClickListener(member);
  }

  @Override
  public void onClick(View view) {
    FeedProfilePopulator.openProfileFromArticleBottom(member, view);
  }
}
