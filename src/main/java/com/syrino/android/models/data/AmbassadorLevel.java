/*
 * Wraps the parsed data of one ambassador level and reads its name, image URL, background colour
 * and minimum referral count straight from that data. Being Serializable, it can only be
 * serialized when the wrapped data object is serializable too.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.AmbassadorLevelData;

import java.io.Serializable;

public class AmbassadorLevel implements Serializable{
    private AmbassadorLevelData levelData;

    public AmbassadorLevel(AmbassadorLevelData levelData) {
        this.levelData = levelData;
    }

    public String getName() {
        return levelData.name;
    }

    public String getImageURLString() {
        return levelData.imageUrl;
    }

    public String getBackgroundColorString() {
        return levelData.backgroundColor;
    }

    public int getMinimumReferral() { return levelData.minimumReferral; }
}
