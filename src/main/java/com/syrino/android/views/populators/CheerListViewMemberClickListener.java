/*
 * Click listener that fixes one MemberData and one CheerListViewPopulator at creation. On click,
 * it calls onMemberClick with that member and the clicked View.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class CheerListViewMemberClickListener implements View.OnClickListener
{
	private final CheerListViewPopulator populator;
	/**
	 * The field is final, so pointing a row at a different member needs a new listener from
	 * create.
	 */
	private final MemberData member;

	private CheerListViewMemberClickListener(CheerListViewPopulator populator, MemberData member)
	{
		this.populator = populator;
		this.member = member;
	}

	public static View.OnClickListener create(CheerListViewPopulator populator, MemberData member)
	{
		return new CheerListViewMemberClickListener(populator, member);
	}

	@Override
	public void onClick(View v)
	{
		populator.onMemberClick(member, v);
	}
}
