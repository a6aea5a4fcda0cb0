package com.syrino.android.views.adapters;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

/**
 * Rx callback with no arguments that runs the adapter's onUnfollowSuccess for the member fixed at
 * creation.
 */
final class DiscoveryMemberAction implements Action0 {
  private final DiscoveryMembersAdapter adapter;
  private final MemberData member;

  private DiscoveryMemberAction(DiscoveryMembersAdapter adapter, MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  static public Action0 create(DiscoveryMembersAdapter adapter, MemberData member ) {
    return new DiscoveryMemberAction(adapter, member);
  }

  @Override
  public void call() {
    adapter.onUnfollowSuccess(member);
  }
}
