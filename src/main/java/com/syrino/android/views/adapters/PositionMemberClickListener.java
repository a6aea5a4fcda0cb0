/*
 * Click listener that captures an adapter, a list position and a member when create is called, and
 * forwards all three plus the tapped view to the adapter's onMemberClick on each click.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class PositionMemberClickListener implements View.OnClickListener {
  private final DiscoveryMembersAdapter adapter;
  /**
   * Fixed at creation, so if the rows later shift, this listener still reports the index it was
   * built with.
   */
  private final int position;
  private final MemberData member;

  private PositionMemberClickListener(DiscoveryMembersAdapter adapter, int position, MemberData member) {
    this.adapter = adapter;
    this.position = position;
    this.member = member;
  }

  static public View.OnClickListener create(DiscoveryMembersAdapter adapter, int position, MemberData member ) {
    return new PositionMemberClickListener(adapter, position, member);
  }

  @Override
  public void onClick(View view) {
    adapter.onMemberClick(position, member, view);
  }
}
