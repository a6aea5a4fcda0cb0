/*
 * Rx error callback bound to one DiscoveryMembersAdapter: whatever object the stream delivers is
 * cast to CommandError and handed to the adapter's onFollowError, so a value of any other type
 * throws ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class ErrorHandlerAction implements Action1 {
  private final DiscoveryMembersAdapter adapter;

  private ErrorHandlerAction(DiscoveryMembersAdapter adapter) {
    this.adapter = adapter;
  }

  static public Action1 create(DiscoveryMembersAdapter adapter ) {
    return new ErrorHandlerAction(adapter);
  }

  @Override
  public void call(Object result) {
    adapter.onFollowError((CommandError)result);
  }
}
