/*
 * Post draft that adds circle, topic, post type and notification choices, and can be loaded from
 * an existing feed card for editing. Loading sets postId, which makes isUpdate true. It also
 * records the original topic and the remote background image, so later edits can tell a cleared
 * topic or a removed image apart from one that was never set.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.TopicData;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DraftPost extends Draft
{
	public int                 circleId               = 0;
	public int                 topicId                = 0;
	public Post.Type        type                    = Post.Type.TIP;
	public CircleData        circle;
	public Topic            topic;
	public boolean             notifyAllMemebers      = false;
	private String            feedId;
	private long            postId              = 0;
	private MemberData        creator;
	private String            bgImgUrl            = "";
	private boolean            deletedImg            = false;
	private int             originalTopicId        = 0;


	@Override
	public void reset()
	{
		super.reset();
		circleId = 0;
		topicId = 0;
		type = Post.Type.TIP;
		circle = null;
		topic = null;
		notifyAllMemebers = false;
		feedId = null;
		postId = 0;
		creator = null;
		bgImgUrl = "";
		deletedImg = false;
		originalTopicId = 0;
	}

	/**
	 * A null circle is ignored, so this cannot clear the selection.
	 */
	public void setCircle(CircleData circle)
	{
		if (circle != null)
		{
			circleId = circle.id;
			this.circle = circle;
		}
	}

	public void setTopic(TopicData topic)
	{
		if (topic != null)
		{
			topicId = topic.id;
			this.topic = new Topic(topic);
		}
	}

	public boolean isUpdate()
	{
		return (postId != 0);
	}

	public String getFeedId()
	{
		return feedId;
	}

	public long getPostId()
	{
		return postId;
	}

	public MemberData getCreator()
	{
		return creator;
	}

	public String getBgImgUrl()
	{
		return bgImgUrl;
	}

	public boolean isDeletedImg()
	{
		return deletedImg;
	}

	public boolean isDeletedTopic()
	{
		return (topicId == 0 && originalTopicId != 0);
	}

	/**
	 * Copies post identity, text, image URL and creator; when several tags of one kind exist, the
	 * last one wins.
	 */
	public void updateWithFeedCard(FeedCard feedCard)
	{
		feedId = feedCard.feedData.id;
		postId = feedCard.getPostId();
		bgImgUrl = feedCard.getImageUrl();
		text = feedCard.getPostText();
		creator = feedCard.feedData.post.creator;

		// Preload embededLink
		linkData = feedCard.isLinkBlock() ? feedCard.feedData.post.embeddedLink : null;

		List<Tag> tags = feedCard.getPost().getTags();
		for (Tag tag : tags)
		{
			if (tag.tagData.type.equals(Tag.TYPE_TOPIC))
			{
				topicId = tag.tagData.id;
				// Kept so isDeletedTopic can report a topic that was later cleared to 0.
				originalTopicId = topicId;
				topic = new Topic(new TopicData(tag.tagData));
			}
			else if (tag.tagData.type.equals(Tag.TYPE_CIRCLE))
			{
				circleId = tag.tagData.id;
				circle = new CircleData(tag.tagData);
			}
		}
	}

	/**
	 * A remote background URL counts as an image even without a local bitmap; isBitmapAvailable
	 * checks the bitmap alone.
	 */
	@Override
	public boolean isImageAvailable()
	{
		return ((imageBmp != null && !imageBmp.isRecycled()) || StringUtils.isNotBlank(bgImgUrl));
	}

	public boolean isBitmapAvailable()
	{
		return (imageBmp != null && !imageBmp.isRecycled());
	}

	/**
	 * deletedImg is set only when an existing remote image was present to remove.
	 */
	@Override
	public void removeImage()
	{
		super.removeImage();

		if(StringUtils.isNotBlank(bgImgUrl))
		{
			deletedImg = true;
		}

		bgImgUrl = "";
	}
}
