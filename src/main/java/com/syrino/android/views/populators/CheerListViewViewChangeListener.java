package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.views.ui.SpaceHorizontalListView;

/**
 * Listens for the current view changing in a SpaceHorizontalListView. It tells the populator which
 * holder is now selected.
 */
final class CheerListViewViewChangeListener implements SpaceHorizontalListView.OnCurrentViewChangeListener
{
	private final CheerListViewPopulator populator;

	private CheerListViewViewChangeListener(CheerListViewPopulator populator) { this.populator = populator; }

	public static SpaceHorizontalListView.OnCurrentViewChangeListener create(CheerListViewPopulator populator)
	{
		return new CheerListViewViewChangeListener(populator);
	}

	@Override
	public void onViewChange(View v)
	{
		// The new current view is passed as given, and nothing here checks it for null.
		populator.onHolderSelected(v);
	}
}
