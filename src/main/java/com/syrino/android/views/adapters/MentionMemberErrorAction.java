/*
 * RxJava callback bound to one MentionMemberAdapter; each value is cast to CommandError and passed
 * to handleFetchError, with ClassCastException for values of any other type.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.presenters.network.CommandError;

import rx.functions.Action1;

final class MentionMemberErrorAction implements Action1
{
   private final MentionMemberAdapter adapter;

   private MentionMemberErrorAction(MentionMemberAdapter adapter)
   {
      this.adapter = adapter;
   }

   public static Action1 create(MentionMemberAdapter adapter)
   {
      return new MentionMemberErrorAction(adapter);
   }

   @Override
   public void call(Object o)
   {
      adapter.handleFetchError((CommandError) o);
   }
}
