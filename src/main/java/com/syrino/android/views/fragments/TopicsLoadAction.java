/*
 * Delivers each loaded value to the fragment's onSuccess as ListData.
 */
package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class TopicsLoadAction implements Action1
{
   private final TopicsFragment fragment;

   private TopicsLoadAction(TopicsFragment fragment)
   {
      this.fragment = fragment;
   }

   public static Action1 create(TopicsFragment fragment)
   {
      return new TopicsLoadAction(fragment);
   }

   @Override
   public void call(Object object)
   {
      // A value that is not ListData throws ClassCastException at this cast, and null reaches
      // onSuccess as is.
      fragment.onSuccess((ListData)object);
   }
}
