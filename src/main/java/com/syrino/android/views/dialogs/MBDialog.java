/*
 * Base dialog fragment for the app's dialogs: it applies a translucent style, sends the back key
 * to an overridable onBackPressed, and tracks whether the dialog is showing between onResume and
 * onSaveInstanceState. The show and dismiss methods catch IllegalStateException and log it instead
 * of throwing. On dismiss, every registered listener receives the current return intent, which
 * subclasses set before calling dismiss. Rx subscriptions added through SubscriptionHandler are
 * collected and cleared when the fragment is destroyed.
 */
package com.syrino.android.views.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.syrino.android.R;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.presenters.utils.SubscriptionHandler;
import com.syrino.android.views.callbacks.OnDialogDismissListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MBDialog extends DialogFragment implements SubscriptionHandler
{
    private static final String TAG = MBDialog.class.getSimpleName();
    /**
     * Starts as an empty intent, so listeners get a non-null intent even when no result was set.
     */
    private Intent returnIntent = new Intent();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Set true in onResume and false in onSaveInstanceState; dismissing does not reset it.
     */
    private boolean showing = false;

    /**
     * Guarded by synchronizing on the list itself in both setOnDismissListener and onDismiss.
     */
    private final List<OnDialogDismissListener> dismissListeners = new ArrayList<>();

    public void setReturnIntent(final Intent returnIntent)
    {
        this.returnIntent = returnIntent;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.d(TAG, getClass().getSimpleName() + "  onResume");

        this.showing = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        this.showing = false;
    }

    public boolean isShowing()
    {
        return this.showing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TranslucentDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(final DialogInterface i, final int keyCode, final KeyEvent event)
            {
                // Only the key-up event is handled, so one back press calls onBackPressed once
                // even though both down and up events arrive.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    onBackPressed();
                    return true;
                }

                return false;
            }
        });

        return dialog;
    }

    public void show(final FragmentManager manager)
    {
        // Uses the concrete subclass's simple name as the fragment tag.
        show(manager, "" + getClass().getSimpleName());
    }

    /**
     * Shows the dialog, logging instead of throwing when the fragment state does not allow it
     */
    @Override
    public void show(final FragmentManager manager, final String tag)
    {
        // A null manager is ignored silently and nothing is shown.
        if (manager != null)
        {
            try
            {
                super.show(manager, tag);
            }
            catch (IllegalStateException ex)
            {
                Log.e(TAG, "Could not show dialog", ex);
            }
        }
    }

    @Override
    public int show(final FragmentTransaction transaction, final String tag)
    {
        int ret_val;

        try
        {
            ret_val = super.show(transaction, tag);
        }
        catch (IllegalStateException ex)
        {
            Log.e(TAG, "Could not show dialog", ex);
            // Returns -1 in place of a back stack id to signal that the dialog was not shown.
            ret_val = -1;
        }

        return ret_val;
    }

    @Override
    public void onDismiss(final DialogInterface dialog)
    {
        // Listeners run before super.onDismiss, in the order they were added, and all of them
        // receive the same returnIntent.
        synchronized (this.dismissListeners)
        {
            for (final OnDialogDismissListener onDismissListener : this.dismissListeners)
            {
                onDismissListener.onDismiss(this.returnIntent);
            }
        }

        super.onDismiss(dialog);
    }

    @Override
    public void dismiss()
    {
        try
        {
            // A dismiss that fails with IllegalStateException, for example after the fragment's
            // state has been saved, is logged and the dialog may stay up.
            super.dismiss();
        }
        catch (IllegalStateException ex)
        {
            Log.e(TAG, "Could not dismiss dialog", ex);
        }
    }

    @Override
    public void onDestroy()
    {
        // Subscriptions are cleared before the fragment goes through its own destroy steps.
        clearAllSubscriptions();

        super.onDestroy();
    }

    /**
     * Adds rather than replaces: each call appends a listener, and a listener added twice is
     * called twice.
     */
    public void setOnDismissListener(final OnDialogDismissListener onDismissListener)
    {
        synchronized (this.dismissListeners)
        {
            this.dismissListeners.add(onDismissListener);
        }
    }

    /**
     * The default is a plain dismiss; subclasses override it to change what the back key does.
     */
    protected void onBackPressed()
    {
        dismiss();
    }

    @Override
    public void addSubscription(Subscription subscription)
    {
        subscriptions.add(subscription);
    }

    @Override
    public void clearAllSubscriptions()
    {
        if (subscriptions != null)
        {
            // CompositeSubscription.clear unsubscribes everything added so far and leaves the
            // composite usable for later additions.
            subscriptions.clear();
        }
    }
}
