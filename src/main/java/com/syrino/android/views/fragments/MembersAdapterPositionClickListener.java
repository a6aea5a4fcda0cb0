/*
 * A click listener like MembersAdapterItemClickListener that fixes the adapter, position and
 * member at creation, but sends each click to onMemberSecondaryTap instead of onMemberTap.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class MembersAdapterPositionClickListener implements View.OnClickListener {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  /**
   * Recorded when the listener is made; a later reorder of rows does not update it.
   */
  private final int position;

  private final MemberData member;

  private MembersAdapterPositionClickListener(
      GeneralMembersListFragment.RecyclerViewAdapter adapter, int position, MemberData member) {
    this.adapter = adapter;
    this.position = position;
    this.member = member;
  }

  public static View.OnClickListener create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      int position, MemberData member) {
    return new MembersAdapterPositionClickListener(adapter, position, member);
  }

  @Override public void onClick(View view) {
    adapter.onMemberSecondaryTap(position, member, view);
  }
}
