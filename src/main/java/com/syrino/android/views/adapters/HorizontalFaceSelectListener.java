/*
 * Click listener bound to an adapter and one MemberData at create; each click calls the adapter's
 * unfollowMember with that member and the clicked view, so a single adapter method serves every
 * member's listener.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class HorizontalFaceSelectListener implements View.OnClickListener
{
   private final HorizonalFaceListAdapter adapter;
   private final MemberData               member;

   private HorizontalFaceSelectListener(HorizonalFaceListAdapter adapter, MemberData member)
   {
      this.adapter = adapter;
      this.member = member;
   }

   public static View.OnClickListener create(HorizonalFaceListAdapter adapter, MemberData member)
   {
      return new HorizontalFaceSelectListener(adapter, member);
   }

   @Override
   public void onClick(View view)
   {
      adapter.unfollowMember(member, view);
   }
}
