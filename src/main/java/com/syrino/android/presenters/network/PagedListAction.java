/*
 * Action1 that remembers a page number and a callback, casts each value to ListData and passes all
 * three to NetworkPresenter.updateFeedHasMore. The page is fixed when create runs, so each page
 * request needs its own instance.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

final class PagedListAction implements  Action1
{
	public static Action1 create(int page, Action1 callback)
	{
		return new PagedListAction(page, callback);
	}

	private final int page;
	private final Action1 callback;

	private PagedListAction(int page, Action1 callback)
	{
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void call(Object data)
	{
		NetworkPresenter.updateFeedHasMore(page, callback, (ListData)data);
	}
}
