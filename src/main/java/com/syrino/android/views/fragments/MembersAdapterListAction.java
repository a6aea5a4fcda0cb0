package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class MembersAdapterListAction implements Action1 {
  private final GeneralMembersListFragment.RecyclerViewAdapter adapter;

  private MembersAdapterListAction(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  public static Action1 create(GeneralMembersListFragment.RecyclerViewAdapter adapter) {
    return new MembersAdapterListAction(adapter);
  }

  /**
   * Each emitted value must be ListData, or ClassCastException is thrown before onFollowedFetched
   * runs. A null passes through.
   */
  @Override public void call(Object object) {
    adapter.onFollowedFetched((ListData) object);
  }
}
