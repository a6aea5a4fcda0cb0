/*
 * Click listener created per member: it keeps the adapter and that MemberData, and each click
 * calls onFollowOrMessage with the member and the clicked view, so the adapter method learns which
 * member's view fired.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class HorizontalFaceOpenListener implements View.OnClickListener
{
   private final HorizonalFaceListAdapter adapter;
   private final MemberData member;

   private HorizontalFaceOpenListener(HorizonalFaceListAdapter adapter, MemberData member)
   {
      this.adapter = adapter;
      this.member = member;
   }

   public static View.OnClickListener create(HorizonalFaceListAdapter adapter, MemberData member)
   {
      return new HorizontalFaceOpenListener(adapter, member);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onFollowOrMessage(member, view);
   }
}
