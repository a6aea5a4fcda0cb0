/*
 * Func1 that captures a parameter map, a bug id and an Observable. Each item is cast to
 * BugMemberData and handed with them to BugReporter.addBugMembers, whose return value becomes the
 * mapped result. The map is stored by reference, so later changes to it are seen when call runs.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.json.data.BugMemberData;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

final class BugMemberMapper implements Func1
{
	public static Func1 create(Map params, String bugId, Observable bugFiler)
	{
		return new BugMemberMapper(params, bugId, bugFiler);
	}

	private final Map params;
	private final String bugId;
	private final Observable bugFiler;

	private BugMemberMapper(Map param, String bugId, Observable bugFiler)
	{
		this.params = param;
		this.bugId = bugId;
		this.bugFiler = bugFiler;
	}

	@Override
	public Object call(Object bugMemberData)
	{
		return BugReporter.addBugMembers(params, bugId, bugFiler, (BugMemberData)bugMemberData);
	}
}
