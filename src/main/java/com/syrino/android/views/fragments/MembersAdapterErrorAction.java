package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MembersAdapterErrorAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterErrorAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterErrorAction(adapter);
  }

  /**
   * Goes to the adapter's onReferredFetchFailed. A value that is not a CommandError throws
   * ClassCastException here.
   */
  @Override public void call(Object object) {
    adapter.onReferredFetchFailed((CommandError) object);
  }
}
