/*
 * Click listener that binds a populator and a list when created. On click, it passes that list and
 * the clicked View to onSeeAllClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import java.util.List;

final class BaseFaceExploreListClickListener implements View.OnClickListener
{
	private final BaseFaceExplorePopulator populator;
	/**
	 * Only the reference is stored, so any later change the owner makes to this list is what
	 * onSeeAllClick receives at click time.
	 */
	private final List list;

	private BaseFaceExploreListClickListener(BaseFaceExplorePopulator populator, List list)
	{
		this.populator = populator;
		this.list = list;
	}

	public static View.OnClickListener create(BaseFaceExplorePopulator populator, List list)
	{
		return new BaseFaceExploreListClickListener(populator, list);
	}

	@Override
	public void onClick(View v)
	{
		populator.onSeeAllClick(list, v);
	}
}
