/*
 * Wraps another click listener and drops any click arriving less than 800 ms after the last one it
 * forwarded, timed by the application's time keeper.
 */
package com.syrino.android.views.callbacks;

import android.view.View;

import com.syrino.android.contexts.MBApplication;

public class SingleClickListener implements View.OnClickListener {
  private long lastResponseTime;
  private View.OnClickListener listener;

  public SingleClickListener(View.OnClickListener listener) {
    super();
    this.listener = listener;
  }

  @Override
  public void onClick(View view) {
    long now = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
    // Math.abs lets a click through whether the clock moved forward or back by at least 800 ms;
    // since lastResponseTime starts at 0, an ordinary first click passes.
    if (Math.abs(now - lastResponseTime) >= 800) {
      listener.onClick(view);
      lastResponseTime = now;
    }
  }

  public void setLastResponseTime(long lastResponseTime) {
    this.lastResponseTime = lastResponseTime;
  }
}
