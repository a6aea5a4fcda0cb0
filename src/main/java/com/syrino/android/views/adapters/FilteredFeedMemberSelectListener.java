/*
 * Click listener holding one MemberData; every click routes that member and the clicked view to
 * the static FilteredFeedMembersAdapter.openRecentMemberProfile, with no adapter instance
 * required.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class FilteredFeedMemberSelectListener implements View.OnClickListener
{
   private final MemberData member;

   private FilteredFeedMemberSelectListener(MemberData member)
   {
      this.member = member;
   }

   public static View.OnClickListener create(MemberData member)
   {
      return new FilteredFeedMemberSelectListener(member);
   }

   @Override
   public void onClick(View view)
   {
      FilteredFeedMembersAdapter.openRecentMemberProfile(member, view);
   }
}
