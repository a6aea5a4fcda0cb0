package com.syrino.android.views.callbacks;

import com.syrino.android.views.ui.CustomHorizontalScrollView;

/**
 * Told of every scroll change of a CustomHorizontalScrollView, with the new and old offsets.
 */
public interface ScrollViewListener
{
    void onScrollChanged(CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
}
