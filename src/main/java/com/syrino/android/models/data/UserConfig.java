/*
 * Holds an editable copy of a user's profile, counts, notification and email settings, and
 * ambassador messages. updateWithUserData overwrites those fields from a UserData and rebuilds
 * fullName. It leaves alone the bitmaps, bgImageAssetId, avatarId, customProfession, the
 * ambassador level objects and newAmbassadorLevelReached. loadBgImage picks a background image
 * source in order of priority.
 */
package com.syrino.android.models.data;

import android.graphics.Bitmap;

import com.syrino.android.R;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.ui.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class UserConfig
{
    public long id;
    public int unreadNotificationsCount;
    public int followersCount;
    public int followingCount;
    public String firstName;
    public String lastName;
    public String email;
    public String location;
    public String shortBio;
    public String websiteLink;
    public ProfessionData profession;
    public String customProfession;
    public Integer professionId;
    public String badge;

    public Bitmap bgImageBmp;
    public Bitmap avatarBmp;

    public String avatarUrl;
    public String bgImageUrl;
    public String cannedBgImageId;
    public Long bgImageAssetId;
    public Long avatarId;
    // Notification settings
    public List<UserData.NotificationSettingData> notificationSettings;
    public List<UserData.EmailSettingsData> emailSettings;

    // ambassador info
    public AmbassadorLevel currentAmbassadorLevel;
    public AmbassadorLevel nextAmbassadorLevel;
    public String ambassadorCongratulationMessage;
    public String ambassadorStatusMessage;
    public String ambassadorHostMessage;
    public boolean newAmbassadorLevelReached;

    /**
     * Only updateWithUserData sets this, so edits to firstName or lastName don't change
     * getFullName until the next update.
     */
    private String fullName;

    public void updateWithUserData(UserData userData)
    {
        firstName = userData.firstName;
        lastName = userData.lastName;
        // Joined without null checks, so a firstName of "A" with a null lastName gives "A null".
        fullName = firstName + " " + lastName;
        email = userData.email;

        id = userData.id;
        badge = userData.badge;
        followersCount = userData.followersCount;
        followingCount = userData.followingCount;

        if(userData.emailSettings != null)
        {
            // The list is new and each entry is a new object built from the source entry, so
            // adding or removing settings here leaves userData's list unchanged.
            emailSettings = new ArrayList<>(userData.emailSettings.size());
            for (UserData.EmailSettingsData json : userData.emailSettings)
            {
                emailSettings.add(new UserData.EmailSettingsData(json));
            }
        }
        else
        {
            emailSettings = new ArrayList<>();
        }

        // A null emailSettings becomes an empty list above, but notificationSettings has no such
        // guard and must be non-null.
        notificationSettings = new ArrayList<>(userData.notificationSettings.size());
        for (UserData.NotificationSettingData json : userData.notificationSettings)
        {
            notificationSettings.add(new UserData.NotificationSettingData(json));
        }

        shortBio = userData.shortBio;
        location = userData.location;
        // professionId is null when the profession is empty, and otherwise holds its id boxed as
        // an Integer. userData.profession must be non-null.
        professionId = userData.profession.isEmpty() ? null : Integer.valueOf(userData.profession.id);
        // This shares the same object as userData.profession, so setProfessionTitle also changes
        // the title seen through userData.
        profession = userData.profession;
        avatarUrl = userData.avatarUrl;
        cannedBgImageId = userData.cannedBackgroundImageId;
        bgImageUrl = userData.backgroundImageUrl;
        websiteLink = userData.websiteLink;
        unreadNotificationsCount = userData.unreadNotificationCount;
        ambassadorCongratulationMessage = userData.ambassadorCongratulationMessage;
        ambassadorStatusMessage = userData.ambassadorStatusMessage;
        ambassadorHostMessage = userData.ambassadorHostMessage;
    }

    public void loadBgImage(AsyncImageView img)
    {
        // The order is a bitmap set locally, then the remote URL, then the bundled drawable named
        // by cannedBgImageId, then the back_10 default. A null or empty string skips its step.
        if (bgImageBmp != null)
        {
            img.setImageBitmap(bgImageBmp);
        }
        else if (bgImageUrl != null && !bgImageUrl.isEmpty())
        {
            img.load(bgImageUrl);
        }
        else if (cannedBgImageId != null && !cannedBgImageId.isEmpty())
        {
            img.setImageResource(AssetLoader.getDrawableId(cannedBgImageId));
        }
        else
        {
            img.setImageResource(R.drawable.back_10);
        }
    }

    public void setProfessionTitle(String professionString)
    {
        // Creates a ProfessionData when none exists, so a title can be set before any profession
        // is loaded.
        if (profession == null)
        {
            profession = new ProfessionData();
        }
        profession.title = professionString;
    }

    public String getFullName()
    {
        return fullName;
    }
}
