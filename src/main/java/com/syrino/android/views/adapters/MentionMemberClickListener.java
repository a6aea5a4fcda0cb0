/*
 * Click listener created per Member; it keeps the adapter and that member, and each click passes
 * the member and the clicked view to the adapter's insertMentionOnClick.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.data.Member;

final class MentionMemberClickListener implements View.OnClickListener
{
   private final MentionMemberAdapter adapter;
   private final Member               member;

   private MentionMemberClickListener(MentionMemberAdapter adapter, Member member)
   {
      this.adapter  = adapter;
      this.member   = member;
   }

   public static View.OnClickListener create(MentionMemberAdapter adapter, Member member)
   {
      return new MentionMemberClickListener(adapter, member);
   }

   @Override
   public void onClick(View view)
   {
      adapter.insertMentionOnClick(member, view);
   }
}
