/*
 * Wraps one group of discovery results, namely its label, its result items and an optional link to
 * more, and maps the group's id string to a GroupType.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.DiscoveryGroupData;
import com.syrino.android.models.json.data.SearchResultData;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class DiscoveryGroup {

	public enum GroupType {
		TopMembers,
		MembersNearYou,
		TopPosts,
		FeaturedPosts,
		Topics,
		YourCircles,
		TopCircles,
		UpcomingEvents
	}

	private static final String logTag = DiscoveryGroup.class.getSimpleName();
	private DiscoveryGroupData groupData;

	public DiscoveryGroup(DiscoveryGroupData data) {
		groupData = data;
	}

	public GroupType getType() {
		GroupType type;
		// Matching ignores case, and groupData.id must be non-null; every unrecognised id maps to
		// Topics, so Topics has no case of its own.
		switch (groupData.id.toLowerCase()) {
			case "top_members":
				type = GroupType.TopMembers;
				break;
			case "members_near_you":
				type = GroupType.MembersNearYou;
				break;
			case "top_posts":
				type = GroupType.TopPosts;
				break;
			case "featured_posts":
				type = GroupType.FeaturedPosts;
				break;
			case "your_circles":
				type = GroupType.YourCircles;
				break;
			case "top_circles":
				type = GroupType.TopCircles;
				break;
			case "upcoming_events":
				type = GroupType.UpcomingEvents;
				break;
			default:
				type = GroupType.Topics;
				break;
		}

		return type;
	}

	public String getLabel() {
		return groupData.label;
	}

	public ArrayList<SearchResultData> getSearchResultsData() {
		return groupData.items;
	}

    /**
     * @return true if need to show "More" link
     */
	public boolean hasMore() {
        // Upcoming events always show the link, even when moreLink is blank; other types need a
        // non-blank moreLink. The type is worked out again from the id on each call.
        return getType() == GroupType.UpcomingEvents ? true : StringUtils.isNotBlank(groupData.moreLink);
	}

	public String getMoreLink() {
		return groupData.moreLink;
	}
}
