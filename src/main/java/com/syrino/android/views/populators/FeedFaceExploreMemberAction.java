/*
 * Rx completion callback that reports a finished follow for one captured member to the face
 * explore populator's onFollowComplete.
 */
package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

final class FeedFaceExploreMemberAction implements Action0 {
  private final FeedFaceExplorePopulator populator;
  /**
   * Action0 completion receives no arguments, so the member is bound here at creation. This is how
   * the populator learns which member the request was for.
   */
  private final MemberData member;

  private FeedFaceExploreMemberAction(FeedFaceExplorePopulator populator, MemberData member) {
    this.populator = populator;
    this.member = member;
  }

  public static Action0 create(FeedFaceExplorePopulator populator, MemberData member) {
    return new FeedFaceExploreMemberAction(populator, member);
  }

  @Override
  public void call() {
    populator.onFollowComplete(member);
  }
}
