/*
 * Tracks the communities the user belongs to, which one is current, and the previous one while a
 * switch is under way. The current community's id is written to SharedPreferences on every change
 * and read back by initialize to restore the last choice. A switch starts with
 * startSwitchingCommunity. It then ends with either finishSwitchingCommunity, which moves the new
 * community to the front of the list, or cancelSwitching, which restores the old one.
 */
package com.syrino.android.models.data;

import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.configs.SharedPrefsConfig;
import com.syrino.android.models.json.data.NetworkData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommunitiesHolder {

    private static final String logTag = CommunitiesHolder.class.getSimpleName();

    private Community currentCommunity = null;
    private Community previousCommunity = null;

    private List<Community> communities = new ArrayList<>();

    public void initialize(List<NetworkData> networksData) {
        // Null or empty input leaves the list and the current community untouched.
        if (networksData == null || networksData.isEmpty()) return;

        // -1 is returned when no id has been saved yet.
        int lastCommunityId = MBApplication.getPrefs().getInt(SharedPrefsConfig.PREF_CURRENT_COMMUNITY_ID, -1);
        communities.clear();

        for(NetworkData network : networksData) {
            Community community = new Community(network);
            communities.add(community);
            if (community.getId() == lastCommunityId) {
                currentCommunity = community;
            }
        }

        // When the saved id matches no network, or the match is a placeholder, the first network
        // becomes current and its id is saved. currentCommunity is not cleared before the loop, so
        // a real community from earlier state stays current when no id matches.
        if (currentCommunity == null || currentCommunity.isEmpty()) {
            setCurrentCommunity(networksData.get(0));
        }
    }

    public void setCurrentCommunity(NetworkData networkData) {
        // Creates a fresh Community rather than reusing the list's instance; equals compares ids,
        // so the two still count as the same community.
        currentCommunity = new Community(networkData);
        saveCurrentCommunityId();
    }

    public Community getCurrentCommunity() {
        if (currentCommunity == null) {
            currentCommunity = new Community();
        }
        return currentCommunity;
    }

    public Community getPreviousCommunity() {
        return previousCommunity;
    }

    public void startSwitchingCommunity(NetworkData networkData) {
        previousCommunity = currentCommunity;
        setCurrentCommunity(networkData);
    }

    public void finishSwitchingCommunity() {
        previousCommunity = null;
        if (currentCommunity != null) {
            // Removing by id and then inserting at index 0 moves the chosen community to the front
            // of the list.
            removeCommunityById(currentCommunity.getId());
            communities.add(0, currentCommunity);
        }
    }

    public void cancelSwitching() {
        if (previousCommunity != null) {
            currentCommunity = previousCommunity;
            previousCommunity = null;
            saveCurrentCommunityId();
        }
    }

    public boolean isSwitchingInProgress() {
        return previousCommunity != null;
    }

    /**
     * currentCommunity must be non-null here. Removing the current community stores it as
     * previousCommunity, so isSwitchingInProgress becomes true.
     */
    public void removeCommunity(int communityId) {
        removeCommunityById(communityId);
        if (communityId == currentCommunity.getId()) {
            previousCommunity = currentCommunity;
        }
    }

    private void removeCommunityById(int commId) {
        for (Iterator<Community> it = communities.iterator(); it.hasNext(); ) {
            Community community = it.next();
            if (community.getId() == commId) {
                it.remove();
                break;
            }
        }
    }

    public boolean isCommunitiesEmpty() {
        return communities.isEmpty();
    }

    /**
     * Returns a copy, so callers can change it without touching the held list.
     */
    public List<Community> getCommunitiesList() {
        return new ArrayList<>(communities);
    }

    private void saveCurrentCommunityId() {
        SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
        editor.putInt(SharedPrefsConfig.PREF_CURRENT_COMMUNITY_ID, currentCommunity.getId());
        // commit writes the change synchronously on the calling thread.
        editor.commit();
    }
}
