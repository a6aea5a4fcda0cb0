/*
 * Func1 holding a reporter id and a report id: each item is cast to BugImageData, and the three go
 * to BugReporter.fetchFileInfo, whose result is returned. Each create call makes a fresh mapper
 * with its own ids.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.BugImageData;

import rx.functions.Func1;

final class BugImageMapper implements Func1
{
	public static Func1 create(String reporterId, String reportId)
	{
		return new BugImageMapper(reporterId, reportId);
	}

	private final String reporterId;
	private final String reportId;

	private BugImageMapper(String reporterId, String reportId)
	{
		this.reporterId = reporterId;
		this.reportId = reportId;
	}

	@Override
	public Object call(Object data)
	{
		return BugReporter.fetchFileInfo(reporterId, reportId, (BugImageData)data);
	}
}
