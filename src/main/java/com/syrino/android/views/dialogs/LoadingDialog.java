package com.syrino.android.views.dialogs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.utils.Log;

/**
 * Utility class that manages a closeable wait dialog window, displaying a circular progress bar.
 */
public class LoadingDialog
{
    static private final String TAG = LoadingDialog.class.getSimpleName();
    /**
     * At most one loading fragment is tracked. volatile makes the latest assignment visible to
     * other threads.
     */
    static private volatile LoadingDialogFragment fragment;

    private LoadingDialog()
    {
    }

    /**
     * Close the wait dialog (nop if none exists)
     */
    static public void close()
    {
        // The finally block clears the field even when dismiss throws, so a stale fragment is not
        // dismissed again.
        if (fragment != null)
        {
            try
            {
                fragment.dismiss();
            }
            catch (Throwable e)
            {
                Log.w(LoadingDialog.class.getSimpleName(), e);
            }
            finally
            {
                fragment = null;
            }
        }
    }

    /**
     * Displays a new CANCELABLE wait window on the current activity. The window returns control to the screen immedately
     *
     * @param context       The context against which the dialog will be built
     * @return true if the dialog have been activated
     */
    static public boolean show(final Context context)
    {
        return showFragment(context, new LoadingDialogFragment());
    }

    /**
     * Displays a new wait window on the current activity. The window returns control to the screen immediately
     *
     * @param context       The context against which the dialog will be built
     * @param dialogFragment   The fragment to be shown
     * @return true if the dialog have been activated
     */
    static private boolean showFragment(final Context context, final LoadingDialogFragment dialogFragment)
    {
        boolean ret_val = false;

        // A null context returns false and leaves any current loading dialog open.
        if (context == null)
        {
            Log.w(TAG, "Attempt to open a WaitDialog with a NULL context");
        }
        else
        {
            // Closes any existing dialog first, so two show calls in a row leave only one visible.
            close();

            try
            {
                fragment = dialogFragment;
                // The context must be a FragmentActivity. Otherwise the cast throws, the throwable
                // is caught, the field is cleared and false is returned.
                fragment.show(((FragmentActivity) context).getSupportFragmentManager());

                ret_val = true;
            }
            catch (Throwable e)
            {
                fragment = null;
            }
        }

        return ret_val;
    }

    public static class LoadingDialogFragment extends MBDialog
    {
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {
            final View view = inflater.inflate(R.layout.loading_dialog, container, false);

            final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progressBar);
            // The indeterminate drawable must be a RotateDrawable wrapping a GradientDrawable, or
            // these casts throw.
            GradientDrawable progressDrawable = (GradientDrawable) ((RotateDrawable) progress.getIndeterminateDrawable()).getDrawable();
            progressDrawable.setColors(new int[]{MBApplication.getContext().getResources().getColor(android.R.color.transparent), MBApplication.getContext().getResources().getColor(R.color.grey_7)});

            return view;
        }

        @Override
        public void onBackPressed()
        {
            LoadingDialog.close();
        }
    }
}
