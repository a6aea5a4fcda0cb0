/*
 * Touch listener that binds a populator and a ListView. It delegates every touch to
 * onExternalTouch with that ListView, the touched View and the event.
 */
package com.syrino.android.views.populators;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

final class CheerListViewTouchListener implements View.OnTouchListener
{
	private final CheerListViewPopulator populator;
	private final ListView listView;

	private CheerListViewTouchListener(CheerListViewPopulator populator, ListView listView)
	{
		this.populator = populator;
		this.listView = listView;
	}

	public static View.OnTouchListener create(CheerListViewPopulator populator, ListView listView)
	{
		return new CheerListViewTouchListener(populator, listView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// The populator's boolean becomes the return value, and Android treats true as the event
		// being consumed, so no further handling of it happens for this view.
		return populator.onExternalTouch(listView, v, event);
	}
}
