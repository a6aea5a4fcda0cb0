/*
 * Click listener bound to one BaseFaceExplorePopulator. A click forwards the clicked View to
 * bgClick, which decides what happens, and the listener keeps no state beyond that reference.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class BaseFaceExploreClickListener implements View.OnClickListener
{
	private final BaseFaceExplorePopulator populator;

	private BaseFaceExploreClickListener(BaseFaceExplorePopulator populator)
	{
		this.populator = populator;
	}

	public static View.OnClickListener create(BaseFaceExplorePopulator populator)
	{
		return new BaseFaceExploreClickListener(populator);
	}

	@Override
	public void onClick(View v)
	{
		populator.bgClick(v);
	}
}
