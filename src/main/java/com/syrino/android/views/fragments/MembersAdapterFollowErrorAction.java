package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MembersAdapterFollowErrorAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterFollowErrorAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterFollowErrorAction(adapter);
  }

  /**
   * Errors go to onFollowFailed rather than the other adapter handlers. A value that is not a
   * CommandError throws ClassCastException.
   */
  @Override public void call(Object object) {
    adapter.onFollowFailed((CommandError) object);
  }
}
