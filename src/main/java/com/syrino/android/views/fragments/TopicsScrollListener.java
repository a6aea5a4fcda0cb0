/*
 * Tags horizontal scroll events with the row position given at creation. It passes them, with the
 * scroll view and offsets, to the fragment's onRowScrolled.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.views.callbacks.ScrollViewListener;
import com.syrino.android.views.ui.CustomHorizontalScrollView;

final class TopicsScrollListener implements ScrollViewListener
{
   private final TopicsFragment fragment;
   /**
    * The position is fixed for each listener, so every row gets its own instance to keep its
    * scroll events apart from other rows.
    */
   private final int position;

   private TopicsScrollListener(TopicsFragment fragment, int position)
   {
      this.fragment = fragment;
      this.position = position;
   }

   public static ScrollViewListener create(TopicsFragment fragment, int position)
   {
      return new TopicsScrollListener(fragment, position);
   }

   @Override
   public void onScrollChanged(CustomHorizontalScrollView view, int l, int t, int oldl, int oldt)
   {
      // The current offsets (l, t) and previous offsets (oldl, oldt) are passed on unchanged and
      // in that order.
      fragment.onRowScrolled(position, view, l, t, oldl, oldt);
   }
}
