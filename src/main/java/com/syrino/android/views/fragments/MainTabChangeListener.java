/*
 * A TabHost listener bound to one MainFragment; each tab change passes the new tab's id string
 * straight to the fragment's onTabChanged.
 */
package com.syrino.android.views.fragments;

import android.widget.TabHost;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {
  private final MainFragment fragment;

  private MainTabChangeListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  public static TabHost.OnTabChangeListener create(MainFragment fragment) {
    return new MainTabChangeListener(fragment);
  }

  @Override public void onTabChanged(String string) {
    fragment.onTabChanged(string);
  }
}
