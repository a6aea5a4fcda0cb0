/*
 * Lets holders collect Rx subscriptions and release them together.
 */
package com.syrino.android.presenters.utils;

import rx.Subscription;

public interface SubscriptionHandler
{
    void addSubscription( Subscription subscription );
    void clearAllSubscriptions();
}
