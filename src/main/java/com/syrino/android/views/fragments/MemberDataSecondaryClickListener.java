package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

/**
 * Holds no adapter, like MemberDataClickListener, but routes to openMessage. The member
 * reference is fixed when the listener is created.
 */
final class MemberDataSecondaryClickListener implements View.OnClickListener {
  private final MemberData member;

  private MemberDataSecondaryClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new MemberDataSecondaryClickListener(member);
  }

  @Override public void onClick(View view) {
    GeneralMembersListFragment.RecyclerViewAdapter.openMessage(member, view);
  }
}
