package com.syrino.android.views.fragments;

final class MainFeedRunnable implements Runnable {
  private final MainFeedFragment fragment;

  private MainFeedRunnable(MainFeedFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(MainFeedFragment fragment) {
    return new MainFeedRunnable(fragment);
  }

  /**
   * Each run calls finishScrollToTop once. The runnable holds no other state.
   */
  @Override public void run() {
    fragment.finishScrollToTop();
  }
}
