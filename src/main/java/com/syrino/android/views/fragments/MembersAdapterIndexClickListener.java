package com.syrino.android.views.fragments;

import android.view.View;

/**
 * Carries only the bound index, not a member. Anything selectItem learns about the row has to
 * come from that index.
 */
final class MembersAdapterIndexClickListener implements View.OnClickListener {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private final int position;

  private MembersAdapterIndexClickListener(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public static View.OnClickListener create(GeneralMembersListFragment.RecyclerViewAdapter adapter,
      int position) {
    return new MembersAdapterIndexClickListener(adapter, position);
  }

  @Override public void onClick(View view) {
    adapter.selectItem(position, view);
  }
}
