/*
 * Base class for the app's fragments that ties background work to the fragment lifecycle. Rx
 * subscriptions registered through addSubscription are collected in one CompositeSubscription and
 * cleared in onDestroy. runWithDelay posts work on mHandler but runs it only while isResumed is
 * true. onStop both clears that flag and removes every pending callback and message from mHandler.
 */
package com.syrino.android.views.fragments;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MBFragment extends Fragment implements SubscriptionHandler
{
  private static final String TAG = MBFragment.class.getSimpleName();

  private CompositeSubscription subscriptions = new CompositeSubscription();
  private boolean isResumed = false;

  protected Handler mHandler = new Handler();

  @Override public void addSubscription(Subscription s)
  {
    subscriptions.add(s);
  }

  @Override public void clearAllSubscriptions()
  {
    // CompositeSubscription.clear unsubscribes everything it holds but leaves the composite
    // usable, so addSubscription still works afterwards.
    if (subscriptions != null)
    {
      subscriptions.clear();
    }
  }

  @Override public void onResume()
  {
    super.onResume();
    Log.d(TAG, getClass().getSimpleName() + "  onResume");
    isResumed = true;
  }

  @Override public void onStop()
  {
    super.onStop();
    isResumed = false;
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override public void onDestroy()
  {
    clearAllSubscriptions();

    super.onDestroy();
  }

  public void enableScroll(boolean scrollEnabled)
  {
    // subclasses override this to enable or disable scrolling
  }

  public void runWithDelay(Runnable runnable, int delay)
  {
    // The delay is in milliseconds, and isResumed is checked only when the delay ends, so a
    // runnable whose time comes after onStop is skipped.
    mHandler.postDelayed(() -> runIfResumed(runnable), delay);
  }

  void runIfResumed(Runnable runnable)
  {
    if (isResumed && runnable != null)
    {
      runnable.run();
    }
  }

  public void removeRunnable(Runnable runnable)
  {
    mHandler.removeCallbacks(runnable);
  }
}
