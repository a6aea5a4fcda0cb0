/*
 * Holds the app's in-memory session state in one lazily created instance: tokens, config, topics,
 * feeds, chat, draft post, notifications and communities. User tokens are kept per community id in
 * a map, and each change to that map is serialized as JSON into shared preferences under
 * pref_user_token_v2. initialize must run before the methods that read or change userTokens, since
 * only it builds that map. reset stashes the current user token and feeds, so revertFromCache can
 * restore them or clearCache can drop them.
 */
package com.syrino.android.models;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.ChatEntity;
import com.syrino.android.models.data.CommunitiesHolder;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.FeedsContainer;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.User;
import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.presenters.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppModel
{
	private static AppModel instance;
	private static final String logTag = AppModel.class.getSimpleName();

	public Bitmap screenShot;
	public boolean needSendConvention = false;

	public static AppModel getInstance()
	{
		// Created on the first call; later calls return the same object.
		if (instance == null)
		{
			instance = new AppModel();
		}

		return instance;
	}

	private String appToken;
	private String userToken;
	/**
	 * Holds the token in effect before the last reset until clearCache or revertFromCache empties
	 * it.
	 */
	private String cachedUserToken;

	private AppConfigData appConfig;
	/**
	 * Maps community id to user token; null until initialize runs.
	 */
	private Map<Integer, String> userTokens;
	/**
	 * Followed topics keyed by topic id, so saving the same id twice keeps one entry.
	 */
	private Map<Integer, TopicData> selectedTopicData;

	private Map<Integer, Topic> topics;

	private User user;
	private FeedsContainer feeds;
	private FeedsContainer cachedFeeds;
	private ChatEntity chat;
	private DraftPost draftPost;

	private List<NotificationData> notifications;
	private int unreadNotificationsCount;
	private CommunitiesHolder communities;

	private AppModel()
	{
		topics = new HashMap<>();
		notifications = new ArrayList<>();
		unreadNotificationsCount = 0;
		appToken = null;
		userToken = null;
		cachedUserToken = null;
		appConfig = null;
		selectedTopicData = new HashMap<>();
		user = new User();
		feeds =  new FeedsContainer();
		cachedFeeds = null;
		chat = new ChatEntity();
		draftPost = new DraftPost();
		communities = new CommunitiesHolder();
	}

	public void initialize()
	{
		appToken = MBApplication.getPrefs().getString("pref_app_token", "");

		String userTokenString = MBApplication.getPrefs().getString("pref_user_token_v2", "");
		userTokens = JsonConverter.deserializeStringMap(userTokenString);
		// A missing pref_current_community_id reads as -1; if the map has no entry for that id,
		// userToken becomes null.
		userToken = userTokens.get(MBApplication.getPrefs().getInt("pref_current_community_id", -1));

		feeds.initialize();
	}

	public void reset()
	{
		// The token and feeds are stashed before being replaced; a second reset overwrites the
		// first stash.
		cachedUserToken = userToken;
		userToken = null;

		cachedFeeds = feeds;
		feeds = new FeedsContainer();

		topics.clear();
		selectedTopicData.clear();

		chat = new ChatEntity();

		// Reloads userToken for the stored current community id, so after a community switch the
		// token of the new community takes over.
		initialize();
	}

	public void clearCache()
	{
		cachedUserToken = null;
		cachedFeeds = null;
	}

	public void revertFromCache()
	{
		userToken = cachedUserToken;
		// Without a prior reset, or after clearCache, both userToken and feeds become null here.
		feeds = cachedFeeds;

		cachedFeeds = null;
		cachedUserToken = null;
	}

	// app token
	public String getAppToken()
	{
		return this.appToken;
	}

	public void clearAppToken()
	{
		this.appToken = null;
	}

	public void clearUserToken()
	{
		this.userToken = null;
		// Removes by the community id stored in preferences, while setUserToken and
		// cleanUpWhenSignOut use the current community from getCommunities.
		userTokens.remove(Integer.valueOf(MBApplication.getPrefs().getInt("pref_current_community_id", -1)));

		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens));
		edit.commit();
	}

	public void setAppToken(String appToken)
	{
		this.appToken = appToken;
		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_app_token", this.appToken);
		edit.commit();
	}

	// user token
	public boolean userTokenAvailable()
	{
		// Both null and the empty string count as no token.
		return (this.userToken != null && this.userToken.length() > 0);
	}

	public String getUserToken()
	{
		return this.userToken;
	}

	public String getUserToken(int communityId)
	{
		return userTokens.get(communityId);
	}

	/**
	 * Drops the stored token of another community; the current user stays signed in.
	 */
	public void removeUserToken(int communityId)
	{
		userTokens.remove(communityId);
		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens));
		edit.commit();
	}

	public void setUserToken(String userToken)
	{
		this.userToken = userToken;
		// Keys the token by the current community's id, then persists the whole map.
		this.userTokens.put(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), userToken);

		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens));
		edit.commit();
	}

	// topics
	public void setTopics(List<TopicData> topics)
	{
		// Null or empty input leaves the map as it is; topics with other ids are kept and equal
		// ids are replaced.
		if (topics != null && !topics.isEmpty())
		{
			for (TopicData topicData : topics)
			{
				Topic topic = new Topic(topicData);
				this.topics.put(topicData.id, topic);
			}
		}
	}

	public Map<Integer, Topic> getTopicsMap()
	{
		return topics;
	}

	public void cleanUpWhenSignOut()
	{
		userToken = null;
		this.userTokens.remove(Integer.valueOf(AppModel.getInstance().getCommunities().getCurrentCommunity().getId()));

		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_user_token_v2", JsonConverter.serializeStringMap(userTokens));
		edit.commit();

		// The same FeedsContainer is cleared and initialized again, so callers holding it from
		// getFeeds keep a valid object.
		feeds.clearFeeds();
		feeds.initialize();

		user = new User();
		selectedTopicData = new HashMap<>();
		chat = new ChatEntity();
		draftPost = new DraftPost();
		topics.clear();
	}

	//user
	public User getUser()
	{
		return user;
	}

	public MemberData getUserInMemberData()
	{
		MemberData memberData = new MemberData();
		// With no user data set, an empty MemberData with default fields is returned.
		UserData user = this.user.getUserData();

		if (user != null)
		{
			memberData.firstName = user.firstName;
			memberData.lastName = user.lastName;
			memberData.location = user.location;
			memberData.avatarUrl = user.avatarUrl;
			memberData.profession = user.profession;
		}

		return memberData;
	}

	//app config
	public void setAppConfig(AppConfigData appConfig)
	{
		this.appConfig = appConfig;
		// The config must not be null; its server time, maintenance URL and network list go to the
		// time keeper, preferences and communities in that order.
		MBApplication.getTimeKeeper().setServerTimeInDate(appConfig.serverTime);
		SharedPreferences.Editor edit = MBApplication.getPrefs().edit();
		edit.putString("pref_maintenance_url", appConfig.maintenanceMessageUrl);
		edit.commit();

		communities.initialize(appConfig.networkDataList);
	}

	public AppConfigData getAppConfig()
	{
		// Never returns null: a missing config is replaced by a default AppConfigData, which is
		// kept for later calls.
		if (appConfig == null)
		{
			Log.w(logTag, "app config data is null");
			appConfig = new AppConfigData();
		}

		return appConfig;
	}

	public void saveTopic(TopicData topicData)
	{
		selectedTopicData.put(topicData.id, topicData);
	}

	public void removeTopic(TopicData topicData)
	{
		// Removes by id, so any TopicData carrying the same id unfollows that topic.
		selectedTopicData.remove(Integer.valueOf(topicData.id));
	}

	public List<Integer> getFollowedTopicIds()
	{
		// Returns a copy, so callers can change the list without touching the followed set.
		return new ArrayList<Integer>(selectedTopicData.keySet());
	}

	public boolean isTopicSelected(TopicData topicData)
	{
		return (selectedTopicData.containsKey(topicData.id));
	}

	public int getFollowedTopicsCount()
	{
		return selectedTopicData.size();
	}

	public void addFeeds(List<FeedData> feeds)
	{
		// A null list is ignored here, while reloadFeeds passes it on to the container.
		if (feeds != null)
		{
			this.feeds.addFeeds(feeds);
		}
	}

	public void reloadFeeds(List<FeedData> feeds)
	{
		this.feeds.reloadFeeds(feeds);
	}

	public FeedsContainer getFeeds()
	{
		return feeds;
	}

	public ChatEntity getChat()
	{
		return chat;
	}

	public DraftPost getDraftPost()
	{
		return draftPost;
	}

	public CommunitiesHolder getCommunities()
	{
		return communities;
	}

	public void cacheOnDisk()
	{
		feeds.saveOnDisk();
	}

	public void setNotifications(List<NotificationData> notifications)
	{
		// A null list keeps the old list and count and sends no broadcast.
		if (notifications != null)
		{
			// The count is the number of entries with isRead false; for example, three
			// notifications with one read give 2.
			this.unreadNotificationsCount = 0;
			this.notifications = notifications;

			for (NotificationData notification : this.notifications)
			{
				if (!notification.isRead)
				{
					this.unreadNotificationsCount++;
				}
			}

			// Local receivers registered for notification_update learn that the list and count
			// were replaced.
			Intent localIntent = new Intent("notification_update");
			LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(localIntent);
		}
	}

	public List<NotificationData> getNotifications()
	{
		return notifications;
	}

	public int getUnreadNotificationsCount()
	{
		return unreadNotificationsCount;
	}

	public void markAllNotificationsAsRead()
	{
		// Changes only in-memory flags and the count; no broadcast is sent, unlike
		// setNotifications.
		unreadNotificationsCount = 0;
		for (NotificationData notification : this.notifications)
		{
			notification.isRead = true;
		}
	}
}
