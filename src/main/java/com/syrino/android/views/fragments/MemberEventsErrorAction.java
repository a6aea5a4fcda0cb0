package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MemberEventsErrorAction implements Action1 {
  private final MemberEventsListFragment.MemberEventsListAdapter callbacks;

  private MemberEventsErrorAction(MemberEventsListFragment.MemberEventsListAdapter callbacks) {
    this.callbacks = callbacks;
  }

  public static Action1 create(MemberEventsListFragment.MemberEventsListAdapter callbacks) {
    return new MemberEventsErrorAction(callbacks);
  }

  /**
   * Counterpart to MemberEventsListAction for failures. The bound adapter's onEventsError receives
   * the value cast to CommandError.
   */
  @Override public void call(Object object) {
    callbacks.onEventsError((CommandError) object);
  }
}
