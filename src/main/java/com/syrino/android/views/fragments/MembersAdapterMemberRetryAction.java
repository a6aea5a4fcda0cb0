package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.MemberData;

import rx.functions.Action0;

/**
 * Binds one member at creation. A later call passes exactly that member to onFollowSuccess, even if
 * the adapter's rows have changed since.
 */
final class MembersAdapterMemberRetryAction implements Action0 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private final MemberData member;

  private MembersAdapterMemberRetryAction(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  public static Action0 create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    return new MembersAdapterMemberRetryAction(adapter, member);
  }

  @Override public void call() {
    adapter.onFollowSuccess(member);
  }
}
