/*
 * Binds EventsFragment's title text view, tab layout and view pager from a source view, makes the
 * back button call back(), and clears the three fields in reset.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class EventsFragment$$ViewInjector<T extends EventsFragment> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mTitleTextView = finder.castView(
                finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"),
                R.id.title_textview,
                "field 'mTitleTextView'");
        target.mTabs = finder.castView(
                finder.findRequiredView(source, R.id.tab_layout, "field 'mTabs'"),
                R.id.tab_layout,
                "field 'mTabs'");
        target.mViewPager = finder.castView(
                finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"),
                R.id.viewpager,
                "field 'mViewPager'");

        View view;
        // The back button gets only a listener and no field, so reset has nothing to clear for it;
        // a layout without back_button still fails here, like the required fields above.
        view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.back();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mTitleTextView = null;
        target.mTabs = null;
        target.mViewPager = null;
    }
}
