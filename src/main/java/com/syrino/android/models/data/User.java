/*
 * Keeps the signed-in user's state: the current UserData, a UserConfig copy of its editable
 * fields, and lookup maps of posts, comments, members, circles and topics the user has acted on.
 * setUserData and restoreUserData both go through loadUserData, which fills the maps and refreshes
 * the config. setUserData also saves a per-community UserData map to SharedPreferences and works
 * out the ambassador levels. Local actions such as cheering or following change only the maps.
 * updateUserData copies config edits back into UserData.
 */
package com.syrino.android.models.data;

import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.AmbassadorLevelData;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.json.data.UserData;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.utils.JsonConverter;
import com.syrino.android.presenters.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User
{
    private static final String TAG = User.class.getSimpleName();

    /**
     * This field stays null until setUserData or restoreUserData runs. getUserData swaps a null
     * for an empty UserData, but several accessors read the field directly.
     */
    private UserData userData;
    private UserConfig config;

    // short cuts
    public String firstName;
    public String lastName;
    public String email;
    public String password;

    // social connections
    public String fbToken;
    public String linkedInToken;
    public Long linkedInExpiresIn;

    // social actions
    public Map<Long, Boolean> cheeredPostMap = new HashMap<>();
    public Map<Long, Boolean> cheeredCommentMap = new HashMap<>();
    public Map<Long, Boolean> commentedPostMap = new HashMap<>();
    public Map<Long, Boolean> followedMemberMap = new HashMap<>();
    private Map<Long, Boolean> joinedCircleMap = new HashMap<>();
    public Map<Long, UserData.UserAnswerData> answeredPostMap = new HashMap<>();

    /**
     * Caches UserData by community id and is saved as JSON under pref_user_data_v3, so each
     * community keeps its own profile.
     */
    private Map<Integer, UserData> userDataByCommunity = new HashMap<>();
    private Map<Integer, Boolean> followedTopicMap = new HashMap<Integer, Boolean>();
    private FeedsContainer feedsContainer = new FeedsContainer();
    private List<Topic> followedTopics = new ArrayList<Topic>();


    public User()
    {
        config = new UserConfig();
    }

    public void setUserData(UserData userData)
    {
        loadUserData(userData);

        // The map is updated and written with commit(), which writes synchronously, before the
        // ambassador levels are worked out.
        userDataByCommunity.put(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(), userData);
        SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
        editor.putString("pref_user_data_v3", JsonConverter.serializeUserDataMap(userDataByCommunity));
        editor.commit();

        Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
        if (community.isAmbassadorEnabled() )
        {
            List<AmbassadorLevelData> ambassadorLevels = community.getData().ambassadorProgram.levels;

            // Both levels are cleared first so that values from an earlier call never survive.
            config.currentAmbassadorLevel = null;
            config.nextAmbassadorLevel = null;

            if (getUserData().ambassadorLevelId > 0)
            {
                config.newAmbassadorLevelReached = userData.newAmbassadorLevelReached;

                // Levels are walked in list order, and the entry right after the matching one
                // becomes the next level. For example, with levels of ids 1, 2 and 3 and
                // ambassadorLevelId 2, current is level 2 and next is level 3. If the match is the
                // last entry, or nothing matches, next stays null.
                for (AmbassadorLevelData level : ambassadorLevels)
                {
                    if (config.currentAmbassadorLevel != null)
                    {
                        config.nextAmbassadorLevel = new AmbassadorLevel(level);
                        break;
                    }

                    if (level.id == getUserData().ambassadorLevelId)
                    {
                        config.currentAmbassadorLevel = new AmbassadorLevel(level);
                    }
                }
            }
            else
            {
                // A user with no level gets the first listed level as the next goal. get(0) throws
                // if the level list is empty.
                config.nextAmbassadorLevel = new AmbassadorLevel(ambassadorLevels.get(0));
            }
        }
    }

    public void restoreUserData()
    {
        // The whole map is replaced, so entries for other communities are kept and go out again
        // with the next setUserData save.
        userDataByCommunity = JsonConverter.deserializeUserDataMap(MBApplication.getPrefs().getString("pref_user_data_v3", ""));
        loadUserData(userDataByCommunity.get(AppModel.getInstance().getCommunities().getCurrentCommunity().getId()));
    }

    public UserData getUserData()
    {
        // Instead of returning null, this logs a warning, sends a server log named empty_user_data
        // with the current stack trace, and installs an empty UserData.
        if (userData == null)
        {
            Log.w(TAG, "user data is null");
            String trace = "User getUserData user data is null" + Arrays.toString(Thread.currentThread().getStackTrace());
            Analytics.sendServerLog("empty_user_data", trace);
            userData = new UserData();
        }
        return userData;
    }

    public void clearCachedNames()
    {
        firstName = null;
        lastName = null;
    }

    public UserConfig getConfig()
    {
        return config;
    }

    public FeedsContainer getFeeds()
    {
        return feedsContainer;
    }

    /**
     * resetConfig and updateUserConfig do the same thing: they overwrite the config's fields from
     * userData and drop any config edits.
     */
    public void resetConfig()
    {
        config.updateWithUserData(userData);
    }

    /**
     * Pushes edited config values back into userData. Run it after editing getConfig() fields so
     * the two agree.
     */
    public void updateUserData()
    {
        userData.updateWithConfig(config);
    }

    public void updateUserConfig()
    {
        config.updateWithUserData(userData);
    }

    /**
     * The interaction maps are added to but never cleared here, so keys from an earlier load
     * remain until removed one by one. followedTopicMap is the exception: updateFollowedTopics
     * clears it first when the id list is non-null.
     */
    private void loadUserData(UserData json)
    {
        userData = json;
        for (Long postId : userData.cheeredPostIds)
        {
            cheeredPostMap.put(postId, true);
        }

        for (Long commentId : userData.cheeredCommentIds)
        {
            cheeredCommentMap.put(commentId, true);
        }

        for (Long commentId : userData.commentedPostIds)
        {
            commentedPostMap.put(commentId, true);
        }

        for (Long userId : userData.followedMemberIds)
        {
            followedMemberMap.put(userId, true);
        }

        // Keyed by post id, so a later answer for the same post replaces an earlier one.
        for(UserData.UserAnswerData answer : json.answeredPostIds)
        {
            answeredPostMap.put(answer.postId, answer);
        }

        for (Long id : userData.joinedCirclesIds)
        {
            joinedCircleMap.put(id, true);
        }

        // The config is refreshed last so that getFullName and getFirstName match the newly loaded
        // data.
        config.updateWithUserData(json);
        updateFollowedTopics(userData.followedTopicIds);
    }

    public String getProfessionTitle()
    {
        return userData.profession.title;
    }

    // Cheers
    public void cheerPost(FeedCard card)
    {
        long postId = card.getPostId();
        // A post id of zero counts as no post and is ignored.
        if (postId != 0)
        {
            cheeredPostMap.put(postId, true);
        }
    }

    public void unCheerPost(FeedCard card)
    {
        long postId = card.getPostId();
        if (postId != 0 && cheeredPostMap.containsKey(postId))
        {
            cheeredPostMap.remove(postId);
        }
    }

    public void cheerComment(Comment comment)
    {
        long commentId = comment.getCommentData().id;
        cheeredCommentMap.put(commentId, true);
    }

    public void unCheerComment(Comment comment)
    {
        long commentId = comment.getCommentData().id;
        if (commentId != 0 && cheeredCommentMap.containsKey(commentId))
        {
            cheeredCommentMap.remove(commentId);
        }
    }

    // follow/unfollow
    public void followUser(long followedUserId)
    {
        followedMemberMap.put(followedUserId, true);
    }


    public void unFollowUser(long followedUserId)
    {
        followedMemberMap.remove(followedUserId);
    }

    public String getFullName()
    {
        return config.getFullName();
    }

    public String getFirstName()
    {
        return config.firstName;
    }

    public String getIntroduction()
    {
        return getUserData().introduction.text;
    }
    //update Topics List
    public void updateFollowedTopics(List<Integer> list)
    {
        // A null list leaves the followed topics unchanged, while an empty list clears them all.
        if(list != null)
        {
            followedTopicMap.clear();
            for (int id : list)
            {
                followedTopicMap.put(id, true);
            }
        }
    }

    public void addFollowedTopics(List<TopicData> list)
    {
        if(list != null)
        {
            for (TopicData topic : list)
            {
                followedTopicMap.put(topic.id, true);
            }
        }
    }

    public void removeFollowedTopic(int topicId)
    {
        if(followedTopicMap.containsKey(topicId))
        {
            followedTopicMap.remove(topicId);
        }
    }
    public boolean isTopicFollowed(int topidId)
    {
        return followedTopicMap.containsKey(topidId);

    }

    public boolean isUserSelf(MemberData member)
    {
        return member != null && getUserData().id == member.id;
    }

    public boolean isHost()
    {
        // This reads the raw field, so unlike getUserData it neither logs nor creates an empty
        // UserData.
        return userData == null ? false : "host".equals(userData.role);
    }

    public boolean isAmbassador()
    {
        return getUserData().ambassadorLevelId > 0;
    }

    public boolean newAmbassadorLevelReached()
    {
        return config.newAmbassadorLevelReached;
    }

    public void confirmAmbassadorLevelReached()
    {
        config.newAmbassadorLevelReached = false;
    }

    public AmbassadorLevel getCurrentAmbassadorLevel()
    {
        return config.currentAmbassadorLevel;
    }

    public AmbassadorLevel getNextAmbassadorLevel()
    {
        return config.nextAmbassadorLevel;
    }

    public int getReferredMembersCount()
    {
        return userData.referralCount;
    }

    public int getMembersCountForNextLevel()
    {
        // Gives the referrals still needed, for example a minimum of 10 with 7 referred gives 3.
        // The result can be zero or negative, and the next level must be non-null.
        return getNextAmbassadorLevel().getMinimumReferral() - getReferredMembersCount();
    }

    public String getReferralLink()
    {
        return userData.referralLink;
    }

    public String getAmbassadorRewardText()
    {
        return config.ambassadorCongratulationMessage;
    }


    public String getAmbassadorStatusText()
    {
        return config.ambassadorStatusMessage;
    }

    public String getAmbassadorHostMessageText()
    {
        return config.ambassadorHostMessage;
    }

    public boolean isCircleJoined(long circleId)
    {
        return joinedCircleMap.containsKey(circleId);
    }


    public void joinCircle(long id)
    {
        joinedCircleMap.put(id, true);
    }


    // Always returns an empty list
    public List<CircleData> getJoinedCircles()
    {
        return new ArrayList<>();
    }

    /**
     * Replaces the whole list with new Topic wrappers. This list is separate from
     * followedTopicMap, which is what isTopicFollowed checks.
     */
    public void setFollowedTopics(List<TopicData> followedTopics)
    {
        this.followedTopics.clear();

        for(TopicData topicData : followedTopics)
        {
            Topic topic = new Topic(topicData);
            this.followedTopics.add(topic);
        }
    }

    public List<Topic> getFollowedTopicsList()
    {
        return followedTopics;
    }


}
