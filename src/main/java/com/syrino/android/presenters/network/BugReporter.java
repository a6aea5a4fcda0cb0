/*
 * Files a bug with a screenshot against a remote tracker, reached through CommandExecutor's
 * dynamic service. The request chain uploads the screenshot, fetches its file info, files the bug
 * with a build and device description, and then updates the new bug with the attachment's object
 * name. The reporter's id is resolved by name, first from a JSON map cached in shared preferences.
 * If the name is not cached, a member lookup runs before the upload chain and caches what it
 * finds. The resolved id is kept in the static currentReporterId, which the filing step reads.
 */
package com.syrino.android.presenters.network;

import android.content.SharedPreferences;
import android.os.Build;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.json.data.BugData;
import com.syrino.android.models.json.data.BugFileInfoData;
import com.syrino.android.models.json.data.BugImageData;
import com.syrino.android.models.json.data.BugMemberData;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class BugReporter
{
	private static final String BUG_BASE_URL = System.getProperty("syrino.bugtracker.url", "https://phabricator.example/api");
	private static final String API_KEY = "YOUR_PHABRICATOR_API_TOKEN";

	public static boolean isFilingBug = false;
	private static final String DEFAULT_REPORTER_ID = "PHID-USER-PLACEHOLDER";
	private static String currentReporterId = DEFAULT_REPORTER_ID;

	/**
	 * The chain is handed to Command.send only at the end, after currentReporterId has been set
	 * from the cache or the lookup step has been placed in front of the upload.
	 */
	public static void fileBug(SubscriptionHandler handler, String path, String reporterName, String title, Action1<Object> onSuccess, Action1<CommandError> onError)
	{
		Map<String, String> reporters = loadBugReporters();

		Observable fileBugObservable = CommandExecutor.getDynamicCommandService(BUG_BASE_URL, true)
			.upload(API_KEY, "screenshot", path)
			.flatMap(imageData -> fetchFileInfo(reporterName, title, imageData));
		if( reporters.containsKey(reporterName) )
		{
			currentReporterId = reporters.get(reporterName);
		}
		else
		{
			// the reporter's id is not cached yet, look it up by name before filing
			ArrayList<String> queryArray = new ArrayList<>();
			queryArray.add(reporterName);

			// Held in a final local because the lambda below needs an effectively final reference
			// while fileBugObservable is reassigned.
			final Observable uploadObservable = fileBugObservable;
			fileBugObservable = CommandExecutor.getDynamicCommandService(BUG_BASE_URL, true)
				.getMembers(API_KEY, reporterName)
				.flatMap(memberData -> addBugMembers(reporters, reporterName, uploadObservable, memberData));
		}

		new Command<>().send(handler, fileBugObservable, onSuccess, onError);
	}

	static Observable fetchFileInfo(String reporterName, String title, final BugImageData imageData)
	{
		return CommandExecutor.getDynamicCommandService(BUG_BASE_URL, true)
			.getFileInfo(API_KEY, imageData.id)
			.flatMap(fileInfoData -> fileBugWithInfo(reporterName, title, fileInfoData));
	}

	/**
	 * Reads currentReporterId, so when the name was not cached the lookup in addBugMembers must
	 * have run first. The description puts the reporter name, version code, device model and
	 * os.version on separate lines.
	 */
	static Observable fileBugWithInfo(String reporterName, String title, BugFileInfoData fileInfoData)
	{
		String mbVersion = MBApplication.getVersionCode();
		String deviceName = Build.MODEL;
		String osVersion = System.getProperty("os.version");

		String projectId = "PHID-PROJ-PLACEHOLDER";
		ArrayList<String> projects = new ArrayList<>();
		projects.add(projectId);

		ArrayList<String> ccs = new ArrayList<>();
		ccs.add(currentReporterId);

		ArrayList<String> attachments = new ArrayList<>();
		attachments.add(fileInfoData.result.objectName);

		return CommandExecutor.getDynamicCommandService(BUG_BASE_URL, true)
			.fileBug(API_KEY, title, "Filed by " + reporterName + "\nBuild: " + mbVersion +"\nDevice: " + deviceName +"\nOS version: " + osVersion, projectId, currentReporterId)
			.flatMap(bugData -> updateBugTitle(fileInfoData, bugData));
	}

	/**
	 * Sends the uploaded file's object name, wrapped in braces, to updateBug for the id of the bug
	 * just filed.
	 */
	static Observable updateBugTitle(BugFileInfoData fileInfoData, BugData bugData)
	{
		return CommandExecutor.getDynamicCommandService(BUG_BASE_URL, true)
			.updateBug(API_KEY, bugData.result.id, "{" + fileInfoData.result.objectName + "}" );
	}

	static Observable addBugMembers(final Map<String, String> reporters, final String reporterName, final Observable observable, final BugMemberData memberData)
	{
		// Every returned member overwrites the id and the cached entry for the same name, so the
		// last member wins. With no members the default id is used, not one from an earlier filing.
		currentReporterId = DEFAULT_REPORTER_ID;
		for( BugMemberData.Member member : memberData.members )
		{
			currentReporterId = member.id;
			saveBugReporter(reporters, reporterName, member.id);
		}

		return observable;
	}
	
	private static Map<String, String> loadBugReporters()
	{
		return JsonConverter.deserializeBugMembers(MBApplication.getPrefs().getString("pref_bug_reporters", ""));
	}

	/**
	 * Changes the caller's map, then rewrites the whole map as JSON under pref_bug_reporters;
	 * commit writes synchronously.
	 */
	private static void saveBugReporter(Map<String, String> reporters, String name, String phid)
	{
		reporters.put(name, phid);
		SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
		editor.putString("pref_bug_reporters", JsonConverter.serializeBugMembers(reporters));
		editor.commit();
	}
}
