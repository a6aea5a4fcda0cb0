/*
 * Wraps a network's data as a community, with getters that read straight from it. An instance
 * built with no arguments is a placeholder, as reported by isEmpty, while one built from data,
 * even null data, is not. Identity is the network id, used by equals and hashCode, so separate
 * instances for the same network are interchangeable in lists and maps.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.NetworkData;

import java.io.Serializable;

public class Community implements Serializable {

    private NetworkData networkData;
    private String greyLogoUrl;
    private boolean placeholder;

    public Community() {
        placeholder = true;
        networkData = new NetworkData();
    }

    public Community(NetworkData networkData) {
        this.placeholder = false;

        // Null data is replaced with an empty NetworkData, so the getters never meet a null
        // wrapper; avatarImageUrl is still read below and must be non-null.
        if (networkData != null) {
            this.networkData = networkData;
        } else {
            this.networkData = new NetworkData();
        }

        // A small hack to show grey image of community logo
        String greySymbol = this.networkData.avatarImageUrl.contains("?") ? "&" : "?";
        greyLogoUrl = this.networkData.avatarImageUrl + greySymbol + "sat=-100";
    }

    public int getId() {
        return networkData.id;
    }

    public String getCommunityLink() {
        return networkData.communityLink;
    }

    public String getDescription() {
        return networkData.description;
    }

    public int getMemberCount() {
        return networkData.memberCount;
    }

    public String getName() {
        return networkData.name;
    }

    public String getSubtitle() {
        return networkData.subtitle;
    }

    public String getImageUrl() {
        return networkData.backgroundImageUrl;
    }

    public String getLogoUrl() {
        return networkData.avatarImageUrl;
    }

    public String getGreyLogoUrl() {
        return greyLogoUrl;
    }

    public String getPresenceChannelName() {
        return networkData.presenceChannelName;
    }

	public String getBgColor() {
		return networkData.backgroundColor;
	}

	public String getLinkColor() {
		return networkData.linkColor;
	}

    /**
     * segmentSilo and circleSilo must be present in the data, or these getters throw.
     */
    public String getSegmentSiloName() {
        return networkData.segmentSilo.name;
    }

    public String getCircleSiloName() {
        return networkData.circleSilo.name;
    }

    public String getCircleSiloPluralName() { return networkData.circleSilo.pluralName; }

    public NetworkData getData() {
        return networkData;
    }

    public boolean isPrivate() {
        return !networkData.isPublic;
    }

    public boolean isAmbassadorEnabled() {
        return networkData.ambassadorEnabled;
    }

    /**
     * Reflects only how the object was built, not whether the data holds anything.
     */
    public boolean isEmpty() {
        return placeholder;
    }

    /**
     * The same network is the same community, whichever instance holds it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Community && ((Community) other).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
