/*
 * Binds the fragment's loading layout from the inflated view on inject, failing if no view with
 * that id exists, and sets the field back to null on reset.
 */
package com.syrino.android.views.fragments;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class SplashFragment$$ViewInjector<T extends SplashFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mLoadingLayout = finder.castView(finder.findRequiredView(source, R.id.loading_layout, "field 'mLoadingLayout'"), R.id.loading_layout, "field 'mLoadingLayout'");
    }

    @Override public void reset(T target) {
        target.mLoadingLayout = null;
    }
}
