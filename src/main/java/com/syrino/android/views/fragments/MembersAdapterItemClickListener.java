/*
 * A click listener that fixes an adapter, a row position and a member at creation, and on each
 * click passes all three, plus the view, to onMemberTap.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class MembersAdapterItemClickListener implements View.OnClickListener {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  /**
   * Fixed at creation, so it does not follow later row moves.
   */
  private final int position;

  private final MemberData member;

  private MembersAdapterItemClickListener(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      int position, MemberData member) {
    this.adapter = adapter;
    this.position = position;
    this.member = member;
  }

  public static View.OnClickListener create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      int position, MemberData member) {
    return new MembersAdapterItemClickListener(adapter, position, member);
  }

  @Override public void onClick(View view) {
    adapter.onMemberTap(position, member, view);
  }
}
