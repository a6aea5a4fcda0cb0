/*
 * Binds SettingContainerFragment's save button and title to their fields and wires the back button
 * to back through a debouncing listener; reset nulls both fields again. A missing id or a view of
 * the wrong type stops injection inside findRequiredView or castView, with the quoted description.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;

public class SettingContainerFragment$$ViewInjector<T extends SettingContainerFragment>
        implements ButterKnife.Injector<T>
{
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mSaveButton = finder.castView(
                finder.<View>findRequiredView(source, R.id.save_button, "field 'mSaveButton'"),
                R.id.save_button, "field 'mSaveButton'");
        target.mTitleTextView = finder.castView(
                finder.<View>findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'"),
                R.id.title_text_view, "field 'mTitleTextView'");
        View view;
        // setting_back_button is bound only to the handler, not to a field, so its listener stays
        // attached after reset.
        view = finder.<View>findRequiredView(source, R.id.setting_back_button, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View clickedView)
            {
                target.back();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.mSaveButton = null;
        target.mTitleTextView = null;
    }
}
