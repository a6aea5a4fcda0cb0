/*
 * A Runnable that pairs an MBFragment with another Runnable; running it hands the wrapped action
 * to the fragment's runIfResumed instead of running it directly.
 */
package com.syrino.android.views.fragments;

final class MBFragmentRunnable implements Runnable {
  private final MBFragment fragment;

  private final Runnable action;

  private MBFragmentRunnable(MBFragment fragment, Runnable action) {
    this.fragment = fragment;
    this.action = action;
  }

  public static Runnable create(MBFragment fragment, Runnable action) {
    return new MBFragmentRunnable(fragment, action);
  }

  @Override public void run() {
    fragment.runIfResumed(action);
  }
}
