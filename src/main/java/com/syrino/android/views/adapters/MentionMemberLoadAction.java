/*
 * RxJava success callback bound to one MentionMemberAdapter that casts each emitted value to a raw
 * List and passes it to handleFetchedList; non-List values throw ClassCastException.
 */
package com.syrino.android.views.adapters;

import java.util.List;

import rx.functions.Action1;

final class MentionMemberLoadAction implements Action1
{
   private final MentionMemberAdapter adapter;

   private MentionMemberLoadAction(MentionMemberAdapter adapter)
   {
      this.adapter   = adapter;
   }

   public static Action1 create(MentionMemberAdapter adapter)
   {
      return new MentionMemberLoadAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.handleFetchedList((List) o);
   }
}
