/*
 * Listens on the private installation socket channel on behalf of a ConfirmEmailFragment. When any
 * event arrives, it checks the current user on the UI thread, then unsubscribes from the channel,
 * and hands success or failure back to the fragment's navigateToFeed and showError. Authentication
 * failures and successful subscriptions are only logged.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.SocketHandler;
import com.syrino.android.presenters.utils.Log;
import com.pusher.client.channel.PrivateChannelEventListener;

class ConfirmEmailInstallationListener
        implements PrivateChannelEventListener
{
    /**
     * The fragment is held for the listener's whole life; its callbacks are reached through this
     * reference.
     */
    final ConfirmEmailFragment fragment;

    ConfirmEmailInstallationListener(ConfirmEmailFragment confirmEmailFragment)
    {
        super();
        fragment = confirmEmailFragment;
    }

    @Override
    public void onAuthenticationFailure(String message, Exception exception)
    {
        Log.d(ConfirmEmailFragment.TAG, "INSTALLATION onAuthenticationFailure  message = " +
                                        message);
    }

    @Override
    public void onEvent(String channelName, String eventName, String data)
    {
        Log.d(ConfirmEmailFragment.TAG,
              (new StringBuilder()).append("INSTALLATION   channelName= ").append(channelName)
                      .append("  eventName= ").append(eventName).append("   data= ").append(data)
                      .toString());
        // getActivity is null once the fragment is detached, and in that case the event is dropped
        // without a fetch or an unsubscribe. The work is posted with runOnUiThread because the
        // fragment callbacks update views, while socket events are delivered off the UI thread.
        if (fragment.getActivity() != null)
        {
            fragment.getActivity().runOnUiThread(() -> refreshUserAndUnsubscribe());
        }
    }

    @Override
    public void onSubscriptionSucceeded(String channelName)
    {
        Log.d(ConfirmEmailFragment.TAG, "INSTALLATION onSubscriptionSucceeded");
    }

    final void refreshUserAndUnsubscribe()
    {
        // The fetch is started first; the unsubscribe on the next line runs straight away and does
        // not wait for the response.
        AppPresenter.fetchCurrentUserWithEmail(
                fragment,
                () -> navigateToFeed(),
                (error) -> showError(error),
                false
                                              );
        // Unsubscribing after the first event means later events on this channel do not start more
        // fetches for the same screen.
        SocketHandler.getInstance().unSubscribe(SocketHandler.INSTALLATION);
    }

    final void navigateToFeed()
    {
        fragment.navigateToFeed();
    }

    final void showError(CommandError error)
    {
        fragment.showError(error);
    }
}
