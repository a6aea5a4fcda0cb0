package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class MemberEventsListAction implements Action1 {
  private final MemberEventsListFragment.MemberEventsListAdapter callbacks;

  private MemberEventsListAction(MemberEventsListFragment.MemberEventsListAdapter callbacks) {
    this.callbacks = callbacks;
  }

  public static Action1 create(MemberEventsListFragment.MemberEventsListAdapter callbacks) {
    return new MemberEventsListAction(callbacks);
  }

  /**
   * Calls the bound adapter's onEventsLoaded. Emitted values must be ListData,
   * or ClassCastException is thrown.
   */
  @Override public void call(Object object) {
    callbacks.onEventsLoaded((ListData) object);
  }
}
