/*
 * Click listener that calls the adapter's toggleFollow with the member fixed at creation and the
 * tapped view; the constructor is private, so instances come only from create, typed as
 * View.OnClickListener.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class MemberClickListener implements View.OnClickListener {
  private final DiscoveryMembersAdapter adapter;
  private final MemberData member;

  private MemberClickListener(DiscoveryMembersAdapter adapter, MemberData member) {
    this.adapter = adapter;
    this.member = member;
  }

  static public View.OnClickListener create(DiscoveryMembersAdapter adapter, MemberData member ) {
    return new MemberClickListener(adapter, member);
  }

  @Override
  public void onClick(View view) {
    adapter.toggleFollow(member, view);
  }
}
