package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MembersAdapterLoadErrorAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterLoadErrorAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterLoadErrorAction(adapter);
  }

  /**
   * Calls the instance method onFollowedFetchFailed directly. The argument must be a CommandError, or the
   * cast throws ClassCastException.
   */
  @Override public void call(Object object) {
    adapter.onFollowedFetchFailed((CommandError) object);
  }
}
