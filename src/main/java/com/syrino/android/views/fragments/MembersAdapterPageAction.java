package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class MembersAdapterPageAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterPageAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterPageAction(adapter);
  }

  /**
   * Sends each ListData to onFollowingFetched, separately from onReferredFetched and
   * onFollowedFetched. Any other value type throws ClassCastException.
   */
  @Override public void call(Object object) {
    adapter.onFollowingFetched((ListData) object);
  }
}
