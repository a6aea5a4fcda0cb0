/*
 * Click listener that passes the captured member and the clicked view to the profile populator's
 * static openProfileFromFeed. This keeps the feed entry point distinct from the two article entry
 * points.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class FeedProfileClickListener implements View.OnClickListener {
  private final MemberData member;

  private FeedProfileClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new FeedProfileClickListener(member);
  }

  @Override
  public void onClick(View view) {
    FeedProfilePopulator.openProfileFromFeed(member, view);
  }
}
