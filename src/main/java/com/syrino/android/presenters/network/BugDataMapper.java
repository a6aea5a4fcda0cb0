/*
 * Func1 bound to one BugFileInfoData at creation: each item is cast to BugData and passed, with
 * that stored file info, to BugReporter.updateBugTitle, whose result is returned. Each create call
 * builds a new mapper.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.BugData;
import com.syrino.android.models.json.data.BugFileInfoData;

import rx.functions.Func1;

final class BugDataMapper implements Func1
{
	public static Func1 create(BugFileInfoData fileInfo)
	{
		return new BugDataMapper(fileInfo);
	}

	private final BugFileInfoData fileInfo;

	private BugDataMapper(BugFileInfoData fileInfo)
	{
		this.fileInfo = fileInfo;
	}

	@Override
	public Object call(Object data)
	{
		return BugReporter.updateBugTitle(fileInfo, (BugData)data);
	}
}
