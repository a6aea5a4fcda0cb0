/*
 * Adapts one search hit for display. The first constructor picks a type by checking the user,
 * topic, post, circle and segment parts in that order and taking the first one that is not empty.
 * The second constructor builds a bare row, such as the loading placeholder, from a type alone.
 * Post hits are wrapped in a Post so that the tag, title, detail and avatar choices can rely on
 * Post.getType. The text getters read string resources and current-community names through
 * MBApplication and AppModel, and the thumbnail URL is built once and cached.
 */
package com.syrino.android.models.data;

import android.content.res.Resources;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.ProfessionData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class SearchResult
{
    //region PUBLIC VARIABLES
    public static final int TYPE_LOADING = 1;
    public static final int TYPE_MEMBER = 2;
    public static final int TYPE_POST = 3;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_CIRCLE = 5;
    public static final int TYPE_SEGMENT = 6;
    //endregion

    //region PRIVATE VARIABLES
    private int type;
    private SearchResultData result;
    private Post post;
    private String cachedImageUrl;
    //endregion

    //region CONSTRUCTOR
    public SearchResult(SearchResultData data)
    {
        // The order of checks matters: a hit with both a user and a post is treated as a member.
        // All five parts are dereferenced here, and if every one is empty the type stays 0, which
        // matches no constant.
        if (!data.user.isEmpty())
        {
            this.type = TYPE_MEMBER;
        }
        else if (!data.topic.isEmpty())
        {
            this.type = TYPE_TOPIC;
        }
        else if (!data.post.isEmpty())
        {
            this.type = TYPE_POST;
            this.post = new Post(data.post);
        }
        else if (!data.circle.isEmpty())
        {
            this.type = TYPE_CIRCLE;
        }
        else if (!data.segment.isEmpty())
        {
            this.type = TYPE_SEGMENT;
        }
        this.result = data;
    }

    public SearchResult(int type)
    {
        // Only the type is set; result and post stay null for these rows.
        this.type = type;
    }
    //endregion

    //region GETTERS
    public int getType()
    {
        return type;
    }

    public TopicData getTopic()
    {
        return result.topic;
    }

    public ProfessionData getSegment()
    {
        return result.segment;
    }

    public MemberData getUser()
    {
        // Falls back to a new, empty MemberData so that callers get an object instead of null.
        return result.user != null ? result.user : new MemberData();
    }

    public Post getPost()
    {
        return post;
    }

    public CircleData getCircle()
    {
        return result.circle != null ? result.circle : new CircleData();
    }

    public String getTopicColor()
    {
        return result.post.topic.color;
    }

    public String getTagText()
    {
        Resources res = MBApplication.getResource();
        String tag;

        if (type == TYPE_MEMBER)
        {
            tag = res.getString(R.string.member);
        }
        else if (type == TYPE_TOPIC)
        {
            tag = res.getString(R.string.topic);
        }
        else if (type == TYPE_CIRCLE)
        {
            Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
            // Circle hits are labelled with the community's own name for circles, or with the
            // generic string when no current community is set.
            tag = community.isEmpty() ? res.getString(R.string.circle) : community.getCircleSiloName();
        }
        else if (post != null)
        {
            // Post hits are checked before segment hits; events show their event type name, and
            // other posts show their type string, such as "poll".
            tag = post.getType() == Post.Type.EVENT ? post.getEvent().getEventTypeName() : post.getType().toString();
        }
        else if (type == TYPE_SEGMENT)
        {
            tag = AppModel.getInstance().getCommunities().getCurrentCommunity().getSegmentSiloName();
        }
        else
        {
            tag = "";
        }

        return tag;
    }

    public boolean shouldShowAvatar()
    {
        // Avatars appear for members and for TIP posts, which include posts whose type is "photo".
        return type == TYPE_MEMBER || (post != null && post.getType() == Post.Type.TIP);
    }

    public String getAvatarUrl()
    {
        return type == TYPE_MEMBER ? result.user.avatarUrl : result.post.creator.avatarUrl;
    }

    public String getImageUrl()
    {
        String url;
        if (result.post != null && result.post.mainImageUrl != null)
        {
            if (cachedImageUrl == null)
            {
                // Built only on the first call, as an 80dp-square crop converted to pixels; later
                // calls reuse the cached string.
                cachedImageUrl = ImgixUtil.generateImagePath(result.post.mainImageUrl, ViewHelper.getDimen(R.dimen.pixel_80dp), ViewHelper.getDimen(R.dimen.pixel_80dp), "crop");
            }

            url = cachedImageUrl;
        }
        else
        {
            url = "";
        }

        return url;
    }

    public String getTitleText()
    {
        // The precedence is member name, then segment title, then the creator's name for tips,
        // then the post title, and otherwise an empty string.
        return type == TYPE_MEMBER
               ? result.user.getName()
               : type == TYPE_SEGMENT
                 ? result.segment.title
                 : post != null && post.getType() == Post.Type.TIP
                   ? post.postData.creator.getName()
                   : post != null
                     ? post.postData.title
                     : "";
    }

    public String getDetailText()
    {
        String detail;
        if (type == TYPE_MEMBER)
        {
            // Uses the member's profession title when there is one, otherwise their location.
            detail = MemberUtil.hasProfession(result.user) ? MemberUtil.getProfessionTitle(result.user) : result.user.location;
        }
        else if (post != null && post.getType() == Post.Type.POLL)
        {
            detail = "";
        }
        else if (post != null)
        {
            // Strips HTML, collapses spaces and cuts the result to 70 characters. A 120-character
            // text becomes its first 70 characters plus "...", 73 in all, and a text of exactly 70
            // characters also gains "...".
            detail = StringUtils.substring(StringUtil.minifySpaces(HtmlUtil.stripInvalidHtml(post.postData.text)), 0, 70);
            if (detail.length() == 70)
            {
                detail += "...";
            }
        }
        else
        {
            detail = "";
        }

        return detail;
    }
    //endregion
}
