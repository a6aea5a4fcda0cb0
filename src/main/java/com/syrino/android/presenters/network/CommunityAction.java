/*
 * Action0 bound to one Community: each call passes that community to
 * CommandExecutor.openPaymentPage. create makes a new instance per community, and the bound value
 * never changes.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.models.data.Community;

import rx.functions.Action0;

final class CommunityAction implements Action0
{
	public static Action0 create(Community community)
	{
		return new CommunityAction(community);
	}

	private final Community community;

	private CommunityAction(Community community)
	{
		this.community = community;
	}

	@Override
	public void call()
	{
		CommandExecutor.openPaymentPage(community);
	}
}
