/*
 * Holds the ordered feed cards plus an id index that keeps out duplicates, and tracks paging
 * cursors. minPosition is remembered per community and written to shared preferences by
 * saveOnDisk. maxPosition is the position of the last loaded card. initialize restores the cached
 * cursors and the dismiss-confirmation flag.
 */
package com.syrino.android.models.data;

import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.presenters.utils.JsonConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedsContainer implements Serializable {
    public boolean moreFeeds = true;

    private List<FeedCard> feeds = new ArrayList<>();
    /**
     * Kept in step with feeds: each add and remove touches both collections.
     */
    private HashMap<String, FeedCard> feedsById = new HashMap<>();
    private String minPosition;
    private String maxPosition;
    /**
     * Keyed by community id.
     */
    private Map<Integer, String> minPositionByCommunity = new HashMap<>();
    private int pagingOffset = 0;
    private boolean dismissConfirmed = false;

    public void initialize() {
        minPositionByCommunity = JsonConverter.deserializeStringMap(MBApplication.getPrefs().getString("pref_feed_min_position_v2", ""));
        if (minPositionByCommunity != null) {
            // The current community id is read from prefs, with -1 when unset.
            minPosition = minPositionByCommunity.get(MBApplication.getPrefs().getInt("pref_current_community_id", -1));
        }

        dismissConfirmed = MBApplication.getPrefs().getBoolean("pref_confirm_dismiss_feed", false);
    }

    // we reset the min position value to the new community value changes
    public void updateMinPositionFromCache() {
        if (minPositionByCommunity != null) {
            minPosition = minPositionByCommunity.get(AppModel.getInstance().getCommunities().getCurrentCommunity().getId());
        }
    }

    public void addFeeds(List<FeedData> feedDatas) {
        for (FeedData feed : feedDatas) {
            // Cards already present are left as they are; updateFeed is the path that refreshes
            // them.
            if (!feedsById.containsKey(feed.id)) { // avoid duplicate card based on feed id
                FeedCard card = new FeedCard(feed);
                feeds.add(card);
                feedsById.put(feed.id, card);
            }
        }

        updateMinPosition();
        updateMaxPosition();
    }

    public void reloadFeeds(List<FeedData> feedDatas) {
        feeds.clear();
        feedsById.clear();
        addFeeds(feedDatas);
    }

    /**
     * No duplicate check here, and neither cursor moves.
     */
    public void addFeedAtBeginning(FeedData feed) {
        FeedCard card = new FeedCard(feed);
        feeds.add(0, card);
        feedsById.put(feed.id, card);
    }

    public void updateFeed(FeedData feedData) {
        FeedCard cardToUpdate = feedsById.get(feedData.id);
        if (cardToUpdate != null) {
            cardToUpdate.updateWithFeed(feedData);
        }
    }

    public void clearFeeds() {
        feeds.clear();
        feedsById.clear();
        // minPosition is kept so that it survives a clear.
        maxPosition = null;
    }

    public void clearMaxPosition() {
        maxPosition = null;
    }

    public void removeCard(FeedCard card) {
        feeds.remove(card);
        feedsById.remove(card.feedData.id);
    }

    public String getMinPosition() {
        return minPosition;
    }

    public String getMaxPosition() {
        return maxPosition;
    }

    /**
     * pagingOffset is never changed from 0 here, so this takes the 11th card: with 25 cards it
     * uses feeds[10], and with 4 cards it uses the last one, feeds[3]. The value is stored under
     * the current community.
     */
    private void updateMinPosition() {
        if (pagingOffset + 10 < feeds.size()) {
            minPosition = feeds.get(pagingOffset + 10).feedData.position;
            minPositionByCommunity.put(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), minPosition);
        }
        else if (!feeds.isEmpty()) {
            minPosition = feeds.get(feeds.size() - 1).feedData.position;
            minPositionByCommunity.put(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), minPosition);
        }
    }

    private void updateMaxPosition() {
        if (!feeds.isEmpty()) {
            maxPosition = feeds.get(feeds.size() - 1).feedData.position;
        }
    }

    public void saveOnDisk() {
        SharedPreferences.Editor prefsEditor = MBApplication.getPrefs().edit();
        prefsEditor.putString("pref_feed_min_position_v2", JsonConverter.serializeStringMap(minPositionByCommunity));
        // commit writes synchronously, blocking until the prefs are saved.
        prefsEditor.commit();
    }

    public int size() {
        return feeds.size();
    }

    public FeedCard getFeed(int position) {
        return feeds.get(position);
    }

    public boolean isDissmissFeedConfirmed() {
        return dismissConfirmed;
    }

    public void confirmDismissFeed() {
        dismissConfirmed = true;
        SharedPreferences.Editor prefsEditor = MBApplication.getPrefs().edit();
        prefsEditor.putBoolean("pref_confirm_dismiss_feed", dismissConfirmed);
        prefsEditor.commit();
    }
}
