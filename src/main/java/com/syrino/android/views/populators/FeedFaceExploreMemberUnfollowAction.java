/*
 * Rx completion callback that reports a finished unfollow for the captured member to the face
 * explore populator's onUnfollowComplete.
 */
package com.syrino.android.views.populators;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

final class FeedFaceExploreMemberUnfollowAction implements Action0 {
  private final FeedFaceExplorePopulator populator;
  /**
   * Action0 passes nothing on completion, so the member must be captured here for the populator to
   * know whose unfollow ended.
   */
  private final MemberData member;

  private FeedFaceExploreMemberUnfollowAction(FeedFaceExplorePopulator populator, MemberData member) {
    this.populator = populator;
    this.member = member;
  }

  public static Action0 create(FeedFaceExplorePopulator populator, MemberData member) {
    return new FeedFaceExploreMemberUnfollowAction(populator, member);
  }

  @Override
  public void call() {
    populator.onUnfollowComplete(member);
  }
}
