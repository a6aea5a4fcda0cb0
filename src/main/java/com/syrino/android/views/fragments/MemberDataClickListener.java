package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

/**
 * Holds no adapter reference. The click goes to the static openProfile with only the bound
 * member and the view.
 */
final class MemberDataClickListener implements View.OnClickListener {
  private final MemberData member;

  private MemberDataClickListener(MemberData member) {
    this.member = member;
  }

  public static View.OnClickListener create(MemberData member) {
    return new MemberDataClickListener(member);
  }

  @Override public void onClick(View view) {
    GeneralMembersListFragment.RecyclerViewAdapter.openProfile(member, view);
  }
}
