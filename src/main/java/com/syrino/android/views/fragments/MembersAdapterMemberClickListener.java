package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

/**
 * Unlike MemberDataClickListener, this keeps the adapter and calls its instance method
 * toggleFollow, so the tap reaches that specific adapter.
 */
final class MembersAdapterMemberClickListener implements View.OnClickListener {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private final MemberData member;

  private MembersAdapterMemberClickListener(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  public static View.OnClickListener create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      MemberData member) {
    return new MembersAdapterMemberClickListener(adapter, member);
  }

  @Override public void onClick(View view) {
    adapter.toggleFollow(member, view);
  }
}
