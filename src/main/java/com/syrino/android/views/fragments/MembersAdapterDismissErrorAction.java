package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MembersAdapterDismissErrorAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterDismissErrorAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterDismissErrorAction(adapter);
  }

  /**
   * Errors here go to onUnfollowFailed. Anything other than a CommandError or null fails the cast
   * with ClassCastException.
   */
  @Override public void call(Object object) {
    adapter.onUnfollowFailed((CommandError) object);
  }
}
