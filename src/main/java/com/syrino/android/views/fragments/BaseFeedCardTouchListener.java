/*
 * Delegates touch events to the fragment's onCardTouch, passing the touched view and the event.
 */
package com.syrino.android.views.fragments;

import android.view.MotionEvent;
import android.view.View;

final class BaseFeedCardTouchListener implements View.OnTouchListener
{
   private final BaseFeedFragment fragment;

   private BaseFeedCardTouchListener(BaseFeedFragment fragment)
   {
      this.fragment = fragment;
   }

   public static View.OnTouchListener create(BaseFeedFragment fragment)
   {
      return new BaseFeedCardTouchListener(fragment);
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent)
   {
      // The fragment's boolean is returned unchanged, so onCardTouch decides whether Android
      // treats the touch as consumed and stops further dispatch.
      return fragment.onCardTouch(view, motionEvent);
   }
}
