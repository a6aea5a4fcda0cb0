/*
 * Keeps two Pusher connections. pusher uses app credentials and carries only the installation
 * channel; userPusher uses user credentials and carries the presence and user channels. The first
 * subscribe that needs a connection creates it. pause disconnects both and stops the periodic
 * check, and resume reconnects whichever is disconnected and restarts a check every 30 seconds.
 * Chat messages are added to the chat model and then announced to java.util.Observable observers.
 */
package com.syrino.android.presenters.network;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.MessageData;
import com.syrino.android.presenters.utils.CommandUtil;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.presenters.utils.Log;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PresenceChannelEventListener;
import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.SubscriptionEventListener;
import com.pusher.client.channel.User;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.util.HttpAuthorizer;

import java.util.HashMap;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SocketHandler extends Observable
{
	/**
	 * Channel kinds passed to subscribe and unSubscribe and used as keys in channels; INSTALLATION
	 * selects pusher, and every other value selects userPusher.
	 */
	public static final int SPACE = 0;
	public static final int INSTALLATION = 1;
	public static final int PRESENCE = 2;
	public static final int USER = 3;

	private static SocketHandler instance;

	private static String TAG = SocketHandler.class.getSimpleName();
	private Pusher pusher;
	private Pusher userPusher;
	/**
	 * Holds the last channel bound for each kind; binding the same kind again replaces the earlier
	 * entry.
	 */
	private HashMap<Integer, Channel> channels = new HashMap<>();

	private ScheduledThreadPoolExecutor scheduler;
	/**
	 * Written by the shared listener from either connection, so it holds whichever state change
	 * came last, not the state of one connection.
	 */
	private ConnectionState connectionState;
	private ConnectionEventListener connectionListener = new ConnectionEventListener()
	{
		@Override
		public void onConnectionStateChange(ConnectionStateChange connectionStateChange)
		{
			Log.d(TAG, "State changed to " + connectionStateChange.getCurrentState() + " from " + connectionStateChange.getPreviousState());
			connectionState = connectionStateChange.getCurrentState();
		}

		@Override
		public void onError(String message, String code, Exception e)
		{
			Log.d(TAG, "There was a problem connecting!");
		}
	};

	private SocketHandler()
	{
	}

	public static SocketHandler getInstance()
	{
		if (instance == null)
		{
			instance = new SocketHandler();
		}
		return instance;
	}

	/**
	 * Authorisation requests go to the server URL plus /pusher/auth with the given Authorization
	 * header. The returned Pusher is already connecting, with connectionListener registered for
	 * every state.
	 */
	public Pusher initializePusher(String auth)
	{
		HttpAuthorizer authorizer = new HttpAuthorizer(MBApplication.getConfig().getServerUrl() + "/pusher/auth");
		HashMap<String, String> headers = new HashMap<>();
		headers.put("Authorization", auth);
		headers.put("Accept", "application/json");
		authorizer.setHeaders(headers);
		PusherOptions options = new PusherOptions().setAuthorizer(authorizer);
		// When syrino.pusher.host is set, the connection goes unencrypted to that host; for
		// example, with no syrino.pusher.port property the WebSocket port is 80.
		if (System.getProperty("syrino.pusher.host") != null)
		{
			options.setHost(System.getProperty("syrino.pusher.host"));
			options.setWsPort(Integer.getInteger("syrino.pusher.port", 80));
			options.setEncrypted(false);
		}
		Pusher pusher = new Pusher(getAppKey(), options);
		pusher.connect(connectionListener, ConnectionState.ALL);

		return pusher;
	}

	public void reconnect()
	{
		// Null connections are skipped: one not yet created, or pusher after
		// unSubscribe(INSTALLATION), stays absent until subscribe creates it.
		connectIfDisconnected(pusher);
		connectIfDisconnected(userPusher);
	}

	public void pause()
	{
		if (pusher != null)
		{
			pusher.disconnect();
		}
		if (userPusher != null)
		{
			userPusher.disconnect();
		}

		//Stop the periodic connection check while paused
		stopConnectionCheck();
	}

	public void resume()
	{
		reconnect();
		startConnectionCheck();
	}

	private void connectIfDisconnected(Pusher pusher)
	{
		if (pusher != null)
		{
			// Only DISCONNECTED triggers connect, so a connection that is connecting or connected
			// is left alone.
			if (pusher.getConnection().getState() == ConnectionState.DISCONNECTED)
			{
				pusher.connect(connectionListener, ConnectionState.ALL);
			}
		}
	}

	/**
	 * Periodically checks and restores the Pusher connections.
	 */
	private void startConnectionCheck()
	{
		Log.d(TAG, "start scheduling check connection");

		//Cleans up old scheduler
		if (scheduler != null)
		{
			// Shutting the old executor down first keeps repeated resume calls from leaving
			// several checks running at once.
			scheduler.shutdownNow();
		}

		int poolSize = 1;
		scheduler = new ScheduledThreadPoolExecutor(poolSize);
		// With an initial delay of 0 the first check runs at once; each later run starts 30
		// seconds after the previous one finishes.
		scheduler.scheduleWithFixedDelay(SocketCheckRunnable.create(this), 0, 30, TimeUnit.SECONDS);
	}

	//Run by the scheduled connection check
	final void checkConnection()
	{
		// Runs on the scheduler's worker thread, not on the thread that called resume.
		reconnect();
	}

	private void stopConnectionCheck()
	{
		Log.d(TAG, "stop scheduling check connection");
		if (scheduler != null)
		{
			scheduler.shutdownNow();
		}
	}

	/**
	 * Subscribes to a channel of the given kind and binds the listener to the event.
	 *
	 * @param kind      The kind of channel (INSTALLATION, PRESENCE or USER)
	 * @param eventName The name of the event to bind the listener to
	 * @param listener  The listener to respond to the event
	 */
	public void subscribe(int kind, String eventName, SubscriptionEventListener listener)
	{
		// Only IllegalArgumentException is caught here; any other exception that escapes the
		// branches below, such as a failed listener cast, reaches the caller.
		try
		{
			switch (kind)
			{
				case INSTALLATION:
					if (pusher == null)
					{
						pusher = initializePusher(CommandUtil.getAppAuth());
					}

					// The listener is cast to PrivateChannelEventListener, so INSTALLATION callers
					// must pass one; the channel name comes from the loaded app config.
					Channel installationChannel = pusher.subscribePrivate(AppModel.getInstance()
							.getAppConfig().installation.channelName, (PrivateChannelEventListener)listener,
							eventName);
					bindChannel(installationChannel, kind, eventName, listener);
					break;
				// Every kind other than INSTALLATION lands here, so userPusher is created and
				// connected even for SPACE or an unknown kind.
				default:
					if (userPusher == null)
					{
						userPusher = initializePusher(CommandUtil.getUserAuth());
					}

					switch (kind)
					{
						case SPACE:
							//Not being used
							break;
						case USER:
							Channel userChannel;
							try
							{
								userChannel = userPusher.subscribePrivate(AppModel.getInstance().getUser().getUserData().channelName);
							}
							catch (Exception e)
							{
								//If subscribing fails, unsubscribe first and then subscribe again
								Log.w(TAG, e);
								// Any exception from the first attempt leads to one unsubscribe
								// and a second subscribe; if the retry throws
								// IllegalArgumentException, the outer catch logs it.
								userPusher.unsubscribe(AppModel.getInstance().getUser().getUserData().channelName);
								userChannel = userPusher.subscribePrivate(AppModel.getInstance().getUser().getUserData().channelName);
							}
							bindChannel(userChannel, kind, eventName, listener);
							break;
						case PRESENCE:
							// The name comes from the current community, and unSubscribe(PRESENCE)
							// reads it the same way, so unsubscribe while the old community is
							// still current.
							Channel subscription = userPusher.subscribePresence(AppModel.getInstance()
									.getCommunities().getCurrentCommunity().getPresenceChannelName());
							bindChannel(subscription, kind, eventName, listener);
							break;
					}
					break;
			}
		}
		catch (IllegalArgumentException e)
		{
			Log.e(TAG, "IllegalArgumentException on subscribe " + e);
		}
	}

	public void unSubscribe(int kind)
	{
		// INSTALLATION disconnects and drops pusher, so the next INSTALLATION subscribe builds a
		// new connection. Other kinds only leave their channel and keep userPusher connected, and
		// SPACE does nothing.
		if (kind == INSTALLATION)
		{
			if (pusher != null)
			{
				pusher.unsubscribe(AppModel.getInstance().getAppConfig().installation.channelName);
				pusher.disconnect();
			}
			pusher = null;
		}
		else if (userPusher != null)
		{
			switch (kind)
			{
				case PRESENCE:
					userPusher.unsubscribe(AppModel.getInstance()
							.getCommunities().getCurrentCommunity().getPresenceChannelName());
					break;
				case USER:
					// When user data is missing, the channel name cannot be looked up, so the
					// failure is logged and nothing is unsubscribed.
					if (AppModel.getInstance().getUser().getUserData() != null)
					{
						userPusher.unsubscribe(AppModel.getInstance().getUser().getUserData().channelName);
					}
					else
					{
						Log.e(TAG, "USER unsubscribe fail, userData is null");
					}
					break;
			}
		}
	}

	public void unSubscribeAll()
	{
		// Only the user-side channels are dropped; the installation channel and both connections
		// stay in place.
		unSubscribe(PRESENCE);
		unSubscribe(USER);
	}

	public void subscribeInstallation(PrivateChannelEventListener inListener)
	{
		// Binds the caller's listener to the confirmed event on the installation channel.
		subscribe(INSTALLATION, "confirmed", inListener);
	}

	public void subscribePresence()
	{
		// The presence listener only logs incoming events; all of its other callbacks are empty.
		subscribe(PRESENCE, "", new PresenceChannelEventListener()
		{
			@Override
			public void onUsersInformationReceived(String channelName, Set<User> users)
			{
			}

			@Override
			public void userSubscribed(String channelName, User user)
			{
			}

			@Override
			public void userUnsubscribed(String channelName, User user)
			{
			}

			@Override
			public void onAuthenticationFailure(String message, Exception e)
			{
			}

			@Override
			public void onSubscriptionSucceeded(String channelName)
			{
			}

			@Override
			public void onEvent(String channelName, String eventName, String data)
			{
				Log.d(TAG, "PRESENCE " + "  " + "channelName= " + channelName + "  eventName= " + eventName + "   data= " + data);
			}
		});
	}

	public void subscribeUserForFeed()
	{
		subscribe(USER, "feed_update", new PrivateChannelEventListener()
		{
			@Override
			public void onSubscriptionSucceeded(String channelName)
			{
			}

			@Override
			public void onAuthenticationFailure(String message, Exception e)
			{
			}

			@Override
			public void onEvent(String channelName, String eventName, String data)
			{
				Log.d(TAG, "USER Feed" + "   " + "channelName= " + channelName + "  eventName= " + eventName + "   data= " + data);
			}
		});
	}

	public void subscribeUserForChat()
	{
		subscribe(USER, "new_message", new PrivateChannelEventListener()
		{
			@Override
			public void onSubscriptionSucceeded(String channelName)
			{
			}

			@Override
			public void onAuthenticationFailure(String message, Exception e)
			{
			}

			@Override
			public void onEvent(String channelName, String eventName, String data)
			{
				Log.d(TAG, "USER Chat" + "   " + "channelName= " + channelName + "  eventName= " + eventName + "   data= " + data);
				// The raw event data is parsed into MessageData and appended to the chat model
				// before observers are told.
				MessageData message = JsonConverter.deserializeMessageData(data);
				AppModel.getInstance().getChat().addMessage(message);
				// setChanged must come first, because java.util.Observable ignores notifyObservers
				// unless the changed flag is set, and it clears the flag after notifying.
				setChanged();
				notifyObservers();
			}
		});
	}

	private void bindChannel(Channel channel, int kind, String eventName, SubscriptionEventListener listener)
	{
		channels.put(kind, channel);
		channel.bind(eventName, listener);
	}

	private String getAppKey()
	{
		return MBApplication.getConfig().getPusherAppKey();
	}
}
