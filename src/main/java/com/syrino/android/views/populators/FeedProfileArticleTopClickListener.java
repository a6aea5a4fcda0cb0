/*
 * Click listener that hands one captured member and the clicked view to the profile populator's
 * static openProfileFromArticleTop. It differs from the bottom variant only in the helper it
 * calls.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class FeedProfileArticleTopClickListener implements View.OnClickListener {
  private final MemberData member;

  private FeedProfileArticleTopClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new FeedProfileArticleTopClickListener(member);
  }

  @Override
  public void onClick(View view) {
    FeedProfilePopulator.openProfileFromArticleTop(member, view);
  }
}
