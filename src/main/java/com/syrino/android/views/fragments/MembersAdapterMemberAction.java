/*
 * A no-argument RxJava Action0 that binds one adapter and one member, and on each call passes that
 * member to the adapter's onUnfollowSuccess.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

final class MembersAdapterMemberAction implements Action0 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  /**
   * Fixed at creation, regardless of later row changes.
   */
  private final MemberData member;

  private MembersAdapterMemberAction(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  public static Action0 create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    return new MembersAdapterMemberAction(adapter, member);
  }

  @Override public void call() {
    adapter.onUnfollowSuccess(member);
  }
}
