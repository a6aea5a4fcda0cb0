/*
 * Binds four views of the email-communities screen to an EmailCommunitiesFragment by id. Each is
 * found in source and type-checked with castView. There are no click handlers, and reset clears
 * all four fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class EmailCommunitiesFragment$$ViewInjector<T extends com.syrino.android.views.fragments.EmailCommunitiesFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the view matches the field's type; the description string appears
        // only in the failure message.
        target.mSentTextView = (CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.sent_textview, "field 'mSentTextView'"), R.id.sent_textview, "field 'mSentTextView'");
        target.mSendingSpinner = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_bar, "field 'mSendingSpinner'"), R.id.progress_bar, "field 'mSendingSpinner'");
        target.mLoadedLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.loaded_layout, "field 'mLoadedLayout'"), R.id.loaded_layout, "field 'mLoadedLayout'");
        // The background image is bound here so the fragment can tint it white in onCreateView.
        target.mLoadBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.loaded_bg, "field 'mLoadBg'"), R.id.loaded_bg, "field 'mLoadBg'");
    }

    /**
     * Each field set in inject is cleared, so the fragment keeps no references to discarded views.
     */
    @Override public void reset(T target) {
        target.mSentTextView = null;
        target.mSendingSpinner = null;
        target.mLoadedLayout = null;
        target.mLoadBg = null;
    }
}
