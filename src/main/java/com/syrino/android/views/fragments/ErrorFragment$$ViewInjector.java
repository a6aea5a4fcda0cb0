/*
 * Binds ErrorFragment's content text view and action button layout from a source view, routes taps
 * on the layout to onActionButtonClick, and clears both fields in reset.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class ErrorFragment$$ViewInjector<T extends ErrorFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // One lookup provides both the field and the view that gets the debouncing click listener;
        // if the id is missing, the lookup fails with this description.
        view = finder.findRequiredView(source, R.id.action_button_layout, "field 'mActionButtonLayout' and method 'onActionButtonClick'");
        target.mActionButtonLayout = finder.castView(
                view,
                R.id.action_button_layout,
                "field 'mActionButtonLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.onActionButtonClick();
            }
        });
        target.mContentTextView = finder.castView(
                finder.findRequiredView(source, R.id.content_textview, "field 'mContentTextView'"),
                R.id.content_textview,
                "field 'mContentTextView'");
    }

    @Override
    public void reset(T target)
    {
        target.mActionButtonLayout = null;
        target.mContentTextView = null;
    }
}
