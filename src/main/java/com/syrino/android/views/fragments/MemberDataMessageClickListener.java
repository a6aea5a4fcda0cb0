package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

/**
 * Holds no adapter, like MemberDataClickListener, but routes to openMessage. The member
 * reference is fixed when the listener is created.
 */
final class MemberDataMessageClickListener implements View.OnClickListener {
  private final MemberData member;

  private MemberDataMessageClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new MemberDataMessageClickListener(member);
  }

  @Override public void onClick(View view) {
    GeneralMembersListFragment.RecyclerViewAdapter.openMessage(member, view);
  }
}
