/*
 * Sends app telemetry to several destinations. Event, impression and server logs go through
 * NetworkPresenter, and their failure callbacks only write to the local log. Google Analytics
 * events and screen views go to up to two trackers taken from MBApplication. Single events also go
 * to the Facebook App Events logger and to AdWords conversion reporting. The nested classes hold
 * string constants for categories, actions, labels, log labels and screen names. Every method is
 * static, and the only mutable state is the Facebook logger, which is created on first use.
 */
package com.syrino.android.presenters.network;

import com.facebook.appevents.AppEventsLogger;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.body.EventLogBody;
import com.syrino.android.models.json.body.ServerLogBody;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.MBFragment;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class Analytics
{
	/**
	 * Tag for every local log line written from this class.
	 */
	private final static String logTag = Analytics.class.getSimpleName();

	public class Label
	{
		public static final String POST_DARKEN = "post_darken";
		public static final String POST_DELETE = "post_delete";
		public static final String POST_DETAIL = "post_detail";
		public static final String POST_DISMISS = "post_dismiss";
		public static final String POST_EDIT = "post_edit";
		public static final String POST_MORE = "post_more";
		public static final String POST_SHARE = "post_share";
		public static final String FEED_REFRESH = "feed_refresh";
		public static final String FEED_SCROLL = "feed_scroll";
		public static final String PROFILE_ACTIVITY = "profile_activity";
		public static final String PROFILE_AVATAR = "profile_avatar";
		public static final String PROFILE_MEMBERS = "profile_members";
		public static final String PROFILE_NOTIFICATION = "profile_notification";
		public static final String POST_CREATOR_PROFILE = "post_creator_profile";
		public static final String COMMENT_CREATOR_PROFILE = "comment_creator_profile";
		public static final String CHEER_CREATOR_PROFILE = "cheer_creator_profile";
		public static final String POST_CHEER = "post_cheer";
		public static final String COMMENT_CHEER = "comment_cheer";
		public static final String POST_UNCHEER = "post_uncheer";
		public static final String POST_FACE_PILE = "post_face_pile";
	}

	public class LogLabel
	{
		public static final String EMPTY_COMMUNITY_ERROR = "empty_current_community_error";
		public static final String EMPTY_SPACE_LIST = "empty_space_list";
		public static final String MAIN_FRAGMENT_RELOAD = "main_fragment_reload_error";
		public static final String EMPTY_APP_CONFIG = "empty_app_config";
		public static final String EMPTY_USER_DATA = "empty_user_data";
		public static final String CAMERA_INFO_ERROR = "camera_info_error";
		public static final String EMPTY_IMAGE_URL = "empty_image_url";
	}

	public class Category
	{
		public final static String APPLICATION = "application";
		public final static String USER_CONTENT_INTERACTION = "user_content_interaction";
		public final static String USER_GESTURE_INTERACTION = "user_gesture_interaction";
	}

	public class Action
	{
		public final static String SCROLL = "scroll";
		public final static String SWIPE = "swipe";
		public final static String BUTTON_PRESSED = "button_pressed";
		public final static String USER_FOLLOW = "user_follow";
		public final static String SHOWED_CLOWN_CARD = "showed_clown_card";
		public final static String CREATE_COMMENT = "create_comment";
		public final static String CREATE_ANSWER = "create_answer";
		public final static String CREATE_INTRODUCTION = "create_introduction";
		public final static String CREATE_TIP = "create_tip";
		public final static String CREATE_MESSAGE = "create_message";
	}

	/**
	 * Human-readable names with spaces, in the form sendGAScreen writes into a screen hit.
	 */
	public class Screen
	{
		public static final String FACE_DISCOVERY = "Face Discovery";
		public static final String NOTIFICATION = "Notification";
		public static final String SEARCH = "Search";
		public static final String USER_INFO = "User Info";
		public static final String SETTINGS_NOTIFICATIONS = "Settings Notifications";
		public static final String WELCOME = "Welcome";
		public static final String ARTICLE_DETAIL = "Article Detail";
		public static final String PROFILE_EDITOR = "Profile Editor";
		public static final String EMAIL_VERIFICATION = "Email Verification";
		public static final String EMAIL_LOGIN = "Email Login";
		public static final String POLL_DETAIL = "Poll Detail";
		public static final String LOGIN = "Login";
		public static final String FILTERED_FEED = "Filtered Feed";
		public static final String CHAT = "Chat";
		public static final String INTRODUCTION_DETAIL = "Introduction Detail";
		public static final String PROFILE_ACTIVITY = "Profile Activity";
		public static final String PROFILE_NOTIFICATION = "Profile Notifications";
		public static final String PROFILE_INTRODUCTION = "Profile Introduction";
		public static final String PROFILE_TOPICS = "Profile Topics";
		public static final String PROFESSION_PICKER = "Profession Picker";
		public static final String TIP_DETAIL = "Tip Detail";
		public static final String PROFILE = "Profile";
		public static final String SETTINGS_FEEDBACK_AND_INFO = "Settings Feedback and Info";
		public static final String SETTINGS_ACCOUNT = "Settings Account";
		public static final String PROFILE_MEMBERS = "Profile Members";
		public static final String COMPOSE = "Compose";
		public static final String TAG_PICKER = "Tag Picker";
		public static final String TOPIC_PICKER = "Topic Picker";
		public static final String INTRODUCTION_VIDEO = "Introduction Video";
		public static final String USER_PASSWORD = "User Password";
		public static final String FEED = "Feed";
		public static final String SETTINGS = "Settings";
	}


	/**
	 * No-op success callback, so a successful view-post log produces no output.
	 */
	static void ignoreResult(Object o) {}

	/**
	 * Failure callback for sendViewPostLog; it writes at debug level only, so the failure is
	 * otherwise dropped.
	 */
	static void logViewPostFailure(CommandError error)
	{
		Log.d(logTag, "sendViewPostLog fail  " + error.getMessage());
	}

	/**
	 * Posts one impression event that covers all the given post ids in a single request, with no
	 * subscription handler. Success goes to the caller's callback, and failure goes only to the
	 * error log.
	 */
	public static void sendImpressions(ArrayList<Long> postIds, Action1<Object> success)
	{
		NetworkPresenter.sendEventLog(null,
			new EventLogBody("impression", "create", "impression", postIds), success, Analytics::logImpressionsFailure);
	}

	public static void sendViewPostLog(MBFragment fragment, FeedCard feedCard)
	{
		// A card without a post is logged as object "prompt" with an empty type. A card whose post
		// has type t is logged as "post" with t. feedCard.feedData must not be null.
		EventLogBody eventLogBody = new EventLogBody("viewed post", "read",
			(feedCard.feedData.post == null ? "prompt" : "post"), (feedCard.feedData.post == null ? "" : feedCard.feedData.post.type));
		// The fragment is passed as the subscription handler for the request.
		NetworkPresenter.sendEventLog(fragment, eventLogBody, Analytics::ignoreResult, Analytics::logViewPostFailure);
	}

	static void logImpressionsFailure(CommandError error)
	{
		Log.e(logTag, "sendImpressions fails " + error.getMessage());
	}

	/**
	 * Builds one event hit with a fixed value of 1 and sends the same map to the main tracker and
	 * to the custom tracker. A null tracker is skipped, so with both trackers null the hit is
	 * built and then dropped.
	 */
	public static void sendGAEvent(String category, String action, String label)
	{
		Map<String, String> eventParamMap = new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.setValue(1)
			.build();
		Tracker tracker = MBApplication.getTracker();
		if( tracker != null )
		{
			tracker.send(eventParamMap);
		}
		Tracker customTracker = MBApplication.getCustomTracker();
		if( customTracker != null )
		{
			customTracker.send(eventParamMap);
		}
	}

	/**
	 * The screen name travels in the "&cd" field of this hit's map, so no tracker has its own
	 * screen set here. Null trackers are skipped, as in sendGAEvent.
	 */
	public static void sendGAScreen(String screen)
	{
		Map<String, String> screenParamMap = new HitBuilders.ScreenViewBuilder()
			.set("&cd", screen)
			.build();

		Tracker tracker = MBApplication.getTracker();
		if( tracker != null )
		{
			tracker.send(screenParamMap);
		}
		Tracker customTracker = MBApplication.getCustomTracker();
		if( customTracker != null )
		{
			customTracker.send(screenParamMap);
		}
	}

	/**
	 * Ships a level and a message to the server with no subscription handler; both outcomes are
	 * written only to the debug log.
	 */
	public static void sendServerLog(String level, String message)
	{
		NetworkPresenter.sendServerLog(null, new ServerLogBody(level, message),
			Analytics::logServerLogSuccess, Analytics::logServerLogFailure);
	}

	static void logServerLogSuccess(Object object)
	{
		Log.d(logTag, "sendServerLog success");
	}

	static void logServerLogFailure(CommandError error)
	{
		Log.d(logTag, "sendServerLog fail  " + error.getMessage());
	}

	/**
	 * Created from the application context on the first sendFbLog call and reused after that.
	 */
	private static AppEventsLogger facebookLogger;

	public static void sendFbLog(String eventName)
	{
		if( facebookLogger == null )
		{
			facebookLogger = AppEventsLogger.newLogger(MBApplication.getContext());
		}
		facebookLogger.logEvent(eventName);
	}

	/**
	 * Reports a conversion only when the current community is not empty and has both a conversion
	 * id and a label that are not blank (not null, empty or whitespace). Otherwise it returns
	 * without reporting.
	 */
	public static void sendAdWordsConversion()
	{
		Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
		if( community.isEmpty() ||
			StringUtils.isBlank(community.getData().adwordsConversionId) ||
			StringUtils.isBlank(community.getData().adwordsConversionLabel) ) return;
		Log.d(logTag, "send AdWordsConversion");

		AdWordsConversionReporter.reportWithConversionId(MBApplication.getContext(),
			community.getData().adwordsConversionId, community.getData().adwordsConversionLabel, "0", true);
	}
}
