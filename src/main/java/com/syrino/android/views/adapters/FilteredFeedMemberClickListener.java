/*
 * Click listener made per MemberData: it keeps that member and, on each click, passes it and the
 * clicked view to the static FilteredFeedMembersAdapter.openOnlineMemberProfile, so no adapter
 * instance is held.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class FilteredFeedMemberClickListener implements View.OnClickListener
{
   private final MemberData member;

   private FilteredFeedMemberClickListener(MemberData member)
   {
      this.member = member;
   }

   public static View.OnClickListener create(MemberData member)
   {
      return new FilteredFeedMemberClickListener(member);
   }

   @Override
   public void onClick(View view)
   {
      FilteredFeedMembersAdapter.openOnlineMemberProfile(member, view);
   }
}
