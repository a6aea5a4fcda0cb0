/*
 * Click listener created for one MemberData; each click passes that member and the clicked view to
 * the static HorizonalFaceListAdapter.openProfile, so it needs no adapter instance.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class HorizontalFaceClickListener implements View.OnClickListener
{
   private final MemberData member;

   private HorizontalFaceClickListener(MemberData member)
   {
      this.member = member;
   }

   public static View.OnClickListener create(MemberData member)
   {
      return new HorizontalFaceClickListener(member);
   }

   @Override
   public void onClick(View view)
   {
      HorizonalFaceListAdapter.openProfile(member, view);
   }
}
