/*
 * Click listener holding a populator and a list fixed at creation. Each click sends the list and
 * the clicked View to onMoreOverlayClick, whereas BaseFaceExploreListClickListener targets
 * onSeeAllClick.
 */
package com.syrino.android.views.populators;

import android.view.View;

import java.util.List;

final class BaseFaceExploreListTapListener implements View.OnClickListener
{
	private final BaseFaceExplorePopulator populator;
	private final List list;

	private BaseFaceExploreListTapListener(BaseFaceExplorePopulator populator, List list)
	{
		this.populator = populator;
		this.list = list;
	}

	public static View.OnClickListener create(BaseFaceExplorePopulator populator, List list)
	{
		return new BaseFaceExploreListTapListener(populator, list);
	}

	@Override
	public void onClick(View v)
	{
		populator.onMoreOverlayClick(list, v);
	}
}
