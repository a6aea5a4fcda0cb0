package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class MembersAdapterRefreshAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterRefreshAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterRefreshAction(adapter);
  }

  /**
   * Passes loaded data to onReferredFetched, not to onFollowedFetched or onFollowingFetched. A
   * value that is not ListData throws ClassCastException.
   */
  @Override public void call(Object object) {
    adapter.onReferredFetched((ListData) object);
  }
}
