/*
 * Runnable that calls checkConnection on the SocketHandler it was created for; SocketHandler runs
 * it repeatedly on its scheduled executor.
 */
package com.syrino.android.presenters.network;

final class SocketCheckRunnable implements Runnable
{
	public static Runnable create(SocketHandler handler)
	{
		return new SocketCheckRunnable(handler);
	}

	private final SocketHandler handler;

	private SocketCheckRunnable(SocketHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		handler.checkConnection();
	}
}
