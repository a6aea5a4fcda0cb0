/*
 * Click listener that captures one MemberData when created. On click, it hands that member and the
 * clicked View to avatarClick on the bound BaseFaceExplorePopulator.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.MemberData;

final class BaseFaceExploreMemberClickListener implements View.OnClickListener
{
	private final BaseFaceExplorePopulator populator;
	/**
	 * Final and fixed per listener, so each avatar needs its own instance from create.
	 */
	private final MemberData member;

	private BaseFaceExploreMemberClickListener(BaseFaceExplorePopulator populator, MemberData member)
	{
		this.populator = populator;
		this.member = member;
	}

	public static View.OnClickListener create(BaseFaceExplorePopulator populator, MemberData member)
	{
		return new BaseFaceExploreMemberClickListener(populator, member);
	}

	@Override
	public void onClick(View v)
	{
		populator.avatarClick(member, v);
	}
}
