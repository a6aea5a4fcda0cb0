package com.syrino.android.views.adapters;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

/**
 * Rx callback with no arguments that reports the finished follow toggle for the bound member to
 * onFollowSuccess.
 */
final class DiscoveryMemberCompletion implements Action0 {
  private final DiscoveryMembersAdapter adapter;
  private final MemberData member;

  private DiscoveryMemberCompletion(DiscoveryMembersAdapter adapter, MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  static public Action0 create(DiscoveryMembersAdapter adapter, MemberData member) {
    return new DiscoveryMemberCompletion(adapter, member);
  }

  @Override
  public void call() {
    adapter.onFollowSuccess(member);
  }
}
