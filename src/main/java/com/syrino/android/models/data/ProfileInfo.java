/*
 * Gathers the fields a profile screen shows, filled either from the signed-in User, which sets
 * userSelf to true, or from another member's MemberData. The two update overloads refresh the
 * object in place from either source. Both paths derive three image URLs through ImgixUtil from
 * the source URLs: a 200x200 avatar, and a cropped background and a blurred background sized to
 * the screen dimensions in MBApplication's config. The member path also resolves the ambassador
 * level by matching the member's level id against the current community's ambassador program. The
 * two image-loading methods choose between the remote URL, a bundled canned asset and a default
 * drawable.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.AmbassadorLevelData;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.ui.AsyncImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ProfileInfo implements Serializable
{
    //region PUBLIC VARIABLES
    public static final String HOST = "HOST";
    public static final String NEW_MEMBER = "NEW MEMBER";
    public static final String TOP_MEMBER = "TOP MEMBER";

    /**
     * No code in this class fills either list: eventsList starts empty and circlesList starts as
     * null.
     */
    public List<CircleData> circlesList;
    public List<Post> eventsList = new ArrayList<>();
    //endregion

    //region PRIVATE VARIABLES
    private long id;
    private String name;
    private String firstName;
    private String location;
    private String shortBio;
    private String cannedBgImageId;
    private ProfessionData profession;
    private String badge;
    private String avatarUrl;
    private String highResAvatarUrl;
    private int unreadNotificationsCount;
    private String intro;
    private String bgImageUrl;
    private String blurBgImageUrl;
    /**
     * True when the data comes from the User, false when it comes from MemberData; update(User)
     * switches it back to true.
     */
    private boolean userSelf;
    private String facebookLink;
    private String linkedInLink;
    private String websiteLink;
    /**
     * Null on the User path; getProfessionTitle uses its presence to choose how it builds the
     * title.
     */
    private MemberData memberData;
    private int followersCount;
    private int followingCount;
    private boolean ambassador;
    /**
     * update(MemberData) assigns this only when a community level id matches; otherwise it keeps
     * whatever value it already held.
     */
    private AmbassadorLevel currentAmbassadorLevel;
    private int referredMembersCount;
    private List<Topic> topics;
    //endregion

    //region CONSTRUCTORS
    public ProfileInfo(User user)
    {
        userSelf = true;
        // trim removes the joining space when a part is empty, for example first name "Ana" and
        // last name "" give "Ana " and then "Ana".
        name = (user.getConfig().firstName + " " + user.getConfig().lastName).trim();
        firstName = user.getConfig().firstName;
        location = user.getConfig().location;
        shortBio = user.getConfig().shortBio;
        avatarUrl = user.getConfig().avatarUrl;
        profession = user.getConfig().profession;
        badge = user.getConfig().badge;
        id = user.getUserData().id;
        // The plain and blurred background URLs come from the same base URL, both sized to the
        // screen and cropped.
        bgImageUrl = buildBgImageUrl( user.getConfig().bgImageUrl );
        blurBgImageUrl = buildBlurBgImageUrl(user.getConfig().bgImageUrl);
        cannedBgImageId = user.getConfig().cannedBgImageId;
        // badge and unreadNotificationsCount are read only from the User, so a member-built
        // profile keeps null and 0 for them.
        intro = user.getIntroduction();
        websiteLink = user.getConfig().websiteLink;
        unreadNotificationsCount = user.getConfig().unreadNotificationsCount;
        followersCount = user.getConfig().followersCount;
        followingCount = user.getConfig().followingCount;
        highResAvatarUrl = buildAvatarUrl( user.getConfig().avatarUrl );
        ambassador = user.isAmbassador();
        currentAmbassadorLevel = user.getCurrentAmbassadorLevel();
        referredMembersCount = user.getReferredMembersCount();

    }

    public ProfileInfo(MemberData memberData)
    {
        userSelf = false;
        this.memberData = memberData;
        // All field copying lives in update so that construction and later refreshes fill fields
        // the same way.
        update(memberData);
    }
    //endregion

    //region GETTERS
    public boolean isUserSelf()
    {
        return userSelf;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public String getLocation()
    {
        return location;
    }

    public String getShortBio()
    {
        return shortBio;
    }

    public int getUnreadNotificationsCount() { return unreadNotificationsCount; }

    /**
     * Only resets the local counter; nothing here tells the server.
     */
    public void markAllNotificationAsRead()
    {
        unreadNotificationsCount = 0;
    }

    public String getAvatarUrl()
    {
        return avatarUrl;
    }

    public String getProfessionTitle()
    {
        // The order of precedence is the MemberUtil title when member data exists, then a
        // non-blank profession title, and otherwise an empty string, never null.
        return memberData != null
               ? MemberUtil.getProfessionTitle(memberData)
               : profession != null && !StringUtils.isBlank(profession.title)
                 ? profession.title
                 : "";
    }

    public long getProfessionId()
    {
        // Returns -1 when there is no profession, so callers can tell "none" apart from a real id.
        return profession != null ? profession.id : -1;
    }

    public ProfessionData getProfession()
    {
        return profession;
    }

    public String getBadge()
    {
        return badge;
    }

    public String getIntro()
    {
        return intro;
    }

    public void loadBgImage(AsyncImageView asyncImageView)
    {
        // Tries the sized remote URL first, then the canned image id resolved through AssetLoader,
        // then the bundled back_10 drawable.
        if(StringUtils.isNotBlank(bgImageUrl))
        {
            asyncImageView.load(bgImageUrl);
        }
        else if (StringUtils.isNotBlank(cannedBgImageId))
        {
            asyncImageView.setImageResource(AssetLoader.getDrawableId(cannedBgImageId));
        }
        else
        {
            asyncImageView.setImageResource(R.drawable.back_10);
        }
    }

    public void loadBlurBgImage( AsyncImageView asyncImageView )
    {
        if ( StringUtils.isNotBlank( blurBgImageUrl ) )
        {
            asyncImageView.load( blurBgImageUrl );
        }
        else if ( StringUtils.isNotBlank( cannedBgImageId ))
        {
            // The blurred canned asset is looked up under "blur_" plus the canned id, for example
            // "back_3" becomes "blur_back_3", so each canned background needs a matching blurred
            // asset.
            asyncImageView.setImageResource(AssetLoader.getDrawableId("blur_" + cannedBgImageId));
        }
        else
        {
            asyncImageView.setImageResource( R.drawable.blur_back_10 );
        }
    }

    public MemberData getMemberData()
    {
        return memberData;
    }

    public String getWebsiteLink()
    {
        return websiteLink;
    }

    public int getFollowersCount()
    {
        return followersCount;
    }

    public int getFollowingCount()
    {
        return followingCount;
    }

    public String getHighResAvatarUrl()
    {
        return highResAvatarUrl;
    }

    public boolean isAmbassador()
    {
        return ambassador;
    }

    public AmbassadorLevel getCurrentAmbassadorLevel()
    {
        return currentAmbassadorLevel;
    }

    public int getReferredMembersCount()
    {
        return referredMembersCount;
    }

    public String getBlurBgImageUrl()
    {
        return blurBgImageUrl;
    }

    /**
     * Replaces any previous list with a new one built from the given data; until this is first
     * called, getTopics returns null.
     */
    public void setTopics(List<TopicData> topicsData)
    {
        topics = new ArrayList<>();
        for (TopicData topic: topicsData)
        {
            topics.add(new Topic(topic));
        }
    }

    public List<Topic> getTopics()
    {
        return topics;
    }

    //endregion

    //region LOGIC

    private String buildAvatarUrl(String baseUrl)
    {
        // Asks ImgixUtil for a 200 by 200 version; the result is stored as the high-resolution
        // avatar, while avatarUrl keeps the raw URL.
        return ImgixUtil.generateImagePath(baseUrl, 200, 200);
    }

    private String buildBgImageUrl(String baseUrl)
    {
        // The size comes from the screen width and height at call time with "crop" mode, so the
        // URL matches the current device.
        return ImgixUtil.generateImagePath(baseUrl, MBApplication.getConfig().getScreenWidth(), MBApplication.getConfig().getScreenHeight(), "crop");
    }

    private String buildBlurBgImageUrl(String baseUrl)
    {
        return ImgixUtil.generateBlurImagePath(baseUrl, MBApplication.getConfig().getScreenWidth(), MBApplication.getConfig().getScreenHeight(), "crop");
    }

    //endregion

    //region LOGIC
    public void update(MemberData memberData)
    {
        name = memberData.getName();
        firstName = memberData.firstName;
        location = memberData.location;
        shortBio = memberData.shortBio;
        avatarUrl = memberData.avatarUrl;
        profession = memberData.profession;
        id = memberData.id;
        cannedBgImageId = memberData.cannedBgImageId;
        bgImageUrl = buildBgImageUrl( memberData.bgImageUrl );
        blurBgImageUrl = buildBlurBgImageUrl( memberData.bgImageUrl );
        // memberData.introduction is read directly, so it must be non-null for this method to
        // complete.
        intro = memberData.introduction.text;
        facebookLink = memberData.fbLink;
        linkedInLink = memberData.linkedInLink;
        websiteLink = memberData.websiteLink;
        this.memberData = memberData;
        highResAvatarUrl = buildAvatarUrl( memberData.avatarUrl );
        followersCount = memberData.followersCount;
        followingCount = memberData.followingCount;
        // The flag depends only on the level id being above 0, even when the community below has
        // ambassadors disabled and no level object is found.
        ambassador = memberData.ambassadorLevelId > 0;
        // The level is resolved against whichever community AppModel holds as current; the loop
        // has no break, so if ids repeat, the last match wins.
        Community defaultCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
        if (defaultCommunity.isAmbassadorEnabled() && !defaultCommunity.getData().ambassadorProgram.isEmpty())
        {
            for (AmbassadorLevelData data: defaultCommunity.getData().ambassadorProgram.levels)
            {
                if (data.id == memberData.ambassadorLevelId)
                {
                    currentAmbassadorLevel = new AmbassadorLevel(data);
                }
            }
        }
    }

    public void update(User user)
    {
        // Clears fields that only the member path sets, so values from an earlier member refresh
        // do not linger and getProfessionTitle falls back to profession.
        userSelf = true;
        memberData = null;
        facebookLink = null;
        linkedInLink = null;
        name = (user.getConfig().firstName + " " + user.getConfig().lastName).trim();
        firstName = user.getConfig().firstName;
        location = user.getConfig().location;
        shortBio = user.getConfig().shortBio;
        avatarUrl = user.getConfig().avatarUrl;
        profession = user.getConfig().profession;
        badge = user.getConfig().badge;
        id = user.getUserData().id;
        bgImageUrl = buildBgImageUrl( user.getConfig().bgImageUrl );
        blurBgImageUrl = buildBlurBgImageUrl( user.getConfig().bgImageUrl );
        cannedBgImageId = user.getConfig().cannedBgImageId;
        intro = user.getIntroduction();
        websiteLink = user.getConfig().websiteLink;
        unreadNotificationsCount = user.getConfig().unreadNotificationsCount;
        followersCount = user.getConfig().followersCount;
        followingCount = user.getConfig().followingCount;
        highResAvatarUrl = buildAvatarUrl( user.getConfig().avatarUrl );
        ambassador = user.isAmbassador();
        currentAmbassadorLevel = user.getCurrentAmbassadorLevel();
        referredMembersCount = user.getReferredMembersCount();
    }
//endregion
}
