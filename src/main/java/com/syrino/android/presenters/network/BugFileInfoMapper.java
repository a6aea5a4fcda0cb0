/*
 * Func1 that carries a reporter id and a report id, casts each item to BugFileInfoData and returns
 * BugReporter.fileBugWithInfo for the three. Each create call makes a new instance, so the ids of
 * different reports stay apart.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.BugFileInfoData;

import rx.functions.Func1;

final class BugFileInfoMapper implements Func1
{
	public static Func1 create(String reporterId, String reportId)
	{
		return new BugFileInfoMapper(reporterId, reportId);
	}

	private final String reporterId;
	private final String reportId;

	private BugFileInfoMapper(String reporterId, String reportId)
	{
		this.reporterId = reporterId;
		this.reportId = reportId;
	}

	@Override
	public Object call(Object data)
	{
		return BugReporter.fileBugWithInfo(reporterId, reportId, (BugFileInfoData)data);
	}
}
