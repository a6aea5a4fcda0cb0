package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

/**
 * Same shape as the other adapter error actions, but routed to onFollowingFetchFailed. Which
 * wrapper is subscribed decides which handler runs.
 */
final class MembersAdapterFollowingFetchErrorAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterFollowingFetchErrorAction(
      GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterFollowingFetchErrorAction(adapter);
  }

  @Override public void call(Object object) {
    adapter.onFollowingFetchFailed((CommandError) object);
  }
}
