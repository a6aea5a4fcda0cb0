/*
 * Binds the dialog's web view by resource id into the target's mWebView field on inject, and sets
 * it back to null on reset.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class LinkedInDialog$$ViewInjector<T extends com.syrino.android.views.dialogs.LinkedInDialog> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source)
    {
        target.mWebView = (android.webkit.WebView) finder.castView((View) finder.findRequiredView(source, R.id.linkedin_web_view, "field 'mWebView'"), R.id.linkedin_web_view, "field 'mWebView'");
    }

    @Override
    public void reset(T target)
    {
        target.mWebView = null;
    }
}
