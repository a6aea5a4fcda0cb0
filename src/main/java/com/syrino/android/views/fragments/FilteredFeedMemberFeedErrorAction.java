/*
 * An RxJava Action1 bound to one FilteredFeedFragment; each received value is cast to CommandError
 * and passed to onMemberFeedError.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class FilteredFeedMemberFeedErrorAction implements Action1 {
  private final FilteredFeedFragment fragment;

  private FilteredFeedMemberFeedErrorAction(FilteredFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(FilteredFeedFragment fragment) {
    return new FilteredFeedMemberFeedErrorAction(fragment);
  }

  @Override public void call(Object object) {
    // Other types throw ClassCastException; a null passes the cast.
    fragment.onMemberFeedError((CommandError) object);
  }
}
