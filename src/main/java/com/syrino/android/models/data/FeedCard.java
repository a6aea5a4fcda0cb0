/*
 * Wraps one feed entry as a view model: a post, or a prompt when the post is empty. The
 * constructors funnel into updateWithFeed or updateWithDraft, which derive screen-sized image
 * URLs, article text, action text and cheer and comment state. The detail list is built lazily by
 * getDetailContentList with three fixed rows (cheer view, comment header, end marker), and comment
 * rows go between the header and the end row. addComments, resetComments, addMyComment and both
 * getLastComment methods rely on that layout, so the list must already exist when they run. Screen
 * width and image heights are cached in static fields shared by every card.
 */
package com.syrino.android.models.data;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.CheerData;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.json.data.TagData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.views.utils.ViewHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FeedCard implements Serializable {
	private static final String TAG = FeedCard.class.getSimpleName();

	/**
	 * Zero means not yet measured; once set, every later card reuses the value.
	 */
	private static int cachedScreenWidth;
	private static int cachedMainImageHeight;
	private static int cachedArticleImageHeight;

	public FeedData feedData;
	private List<FeedDetailContent> detailContents;
	/**
	 * Local bitmap used only for a draft whose image has no remote URL.
	 */
	private SerializableBitmap bgBitmap;
	private Prompt prompt;
	private Topic topic;
	private Post post;

	private String imageUrl;
	private String blurImageUrl;
	private String articleImageUrl;
	private String fullSizeImageUrl;
	private String articleSimpleText;
	private String articleFullText;
	/**
	 * Zero means no impression is running; see setStartImpressionTime and getImpressionDelta.
	 */
	private long impressionStartTime;

	public boolean hasCommented = false;
    public boolean hasCheered = false;
    /**
     * Both start true and are combined with the count check in the hasMoreCommentToFetch methods.
     */
    public boolean hasMoreCommentsOnTop = true;
    public boolean hasMoreCommentsOnBottom = true;
    private int cheerCount = 0;
    private int commentCount = 0;
    private List<CheerData> cheers = new ArrayList<>();
    /**
     * Starts at 2 because resetCheers already seeds the list from the post's embedded cheers;
     * clearFetchedData resets it to the same value.
     */
    private int nextCheerPage = 2;

    private ChoicesEntity choices = new ChoicesEntity();
	private String actionText = "";

	private boolean contentClickEnabled = true;

	public FeedCard(FeedData feedData) {
		updateWithFeed(feedData);
	}

	/**
	 * Builds a FeedData around the post's data, then replaces the Post that updateWithFeed created
	 * with the given instance.
	 */
	public FeedCard(Post post) {
		FeedData feedData = new FeedData();
		feedData.post = post.postData;

		updateWithFeed(feedData);

		this.post = post;
	}

	/**
	 * Synthesizes a tip with id 0, using the draft's creator or else the current user.
	 * updateWithFeed is not called, so counts, choices, prompt and the derived image URL variants
	 * keep their defaults.
	 */
	public FeedCard(DraftPost draftPost) {
		this.feedData = new FeedData();
		this.feedData.post = new PostData();
		this.feedData.post.id = 0;
		this.feedData.post.type = "tip";
		this.feedData.post.creator = (draftPost.getCreator() != null) ? draftPost.getCreator() : AppModel.getInstance().getUserInMemberData();

		this.post = new Post(this.feedData.post);
		this.topic = draftPost.topic;

		updateWithDraft(draftPost);
	}

	public void updateWithFeed(FeedData feedData) {
		this.feedData = feedData;

		// An empty post means a prompt card; on this path post stays as it was (null for a new
		// card) and the counts are not touched.
		if (this.feedData.post.isEmpty()) {
			this.prompt = new Prompt(this.feedData.prompt);
		}
		else {
			this.post = new Post(this.feedData.post);
			this.cheerCount = feedData.post.cheerCount;
            this.commentCount = feedData.post.commentCount;
        }

        // These flags are only ever set to true here, so a later update never clears a cheer or
        // comment already recorded.
        if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(getPostId())) {
            this.hasCheered = true;
        }

        if (AppModel.getInstance().getUser().commentedPostMap.containsKey(getPostId())) {
            this.hasCommented = true;
        }

        resetCheers();
        // Prompt cards get a Topic built from null data.
        this.topic = new Topic(this.feedData.post.isEmpty() ? null : this.feedData.post.topic);

		if (!this.feedData.post.choices.isEmpty()) {
			this.choices.initialize(this.feedData.post.choices);
		}

		// Four variants come from one source: screen-width crops at the main and article heights,
		// a blurred main crop, and a 1000x1000 clipped full-size image.
		if (this.feedData.post.mainImageUrl != null && !this.feedData.post.mainImageUrl.isEmpty()) {
			imageUrl = ImgixUtil.generateImagePath(this.feedData.post.mainImageUrl,
												   getScreenWidth(),
												   getMainImageHeight(),
												   "crop"
                    );
			blurImageUrl = ImgixUtil.generateBlurImagePath(this.feedData.post.mainImageUrl,
														   getScreenWidth(),
														   getMainImageHeight(),
														   "crop"
                    );
			articleImageUrl = ImgixUtil.generateImagePath(this.feedData.post.mainImageUrl,
														  getScreenWidth(),
														  getArticleImageHeight(),
														  "crop"
                    );
			fullSizeImageUrl = ImgixUtil.generateImagePath(this.feedData.post.mainImageUrl,
														   1000,
														   1000,
														   "clip"
                    );

		}

		// Only articles and events with text get this: the simple text is stripped HTML with
		// collapsed spaces, and the full text merges the app's detail CSS with the current
		// community's link color, which is null when there is no community.
		if (post !=null &&
				(post.getType() == Post.Type.ARTICLE
						|| post.getType() == Post.Type.EVENT
				)
				&& post.postData.text != null) {
			String content = post.postData.text;
			articleSimpleText = HtmlUtil.stripInvalidHtml(content);
			articleSimpleText = StringUtil.minifySpaces(articleSimpleText);
			String articleCss = AppModel.getInstance().getAppConfig().postDetailCss;
			Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
			String linkColor = (currentCommunity != null)
					? currentCommunity.getLinkColor()
					: null;
			articleFullText = HtmlUtil.kajiggerArticle(articleCss, linkColor, content);
		}

		// For example, "Posted $TIME" becomes "Posted " plus the relative delta since actionAt. A
		// story without the placeholder leaves actionText unchanged, which is empty for a new
		// card.
		if (this.feedData.story.contains("$TIME")) {
			actionText = this.feedData.story.replace("$TIME",
													 MBApplication.getTimeKeeper().getRelativeDeltaForDisplay(this.feedData.actionAt, true)
			);
		}
	}


	/**
	 * Rebuilds the tags from scratch: a circle tag when circleId is non-zero, and a topic tag when
	 * topicId is non-zero and the topic is present. A blank background URL means the local bitmap
	 * is shown; otherwise the URL becomes both imageUrl and the post's mainImageUrl. With no
	 * image, all three are cleared.
	 */
	public void updateWithDraft(DraftPost draftPost) {
		feedData.post.text = draftPost.getFinalText();
		feedData.post.createdAt = MBApplication.getTimeKeeper().getCurrentServerTimeString();

		post.getTags().clear();
		if (draftPost.circleId != 0) {
			post.getTags().add(new Tag(new TagData(draftPost.circle)));
		}

		if (draftPost.topicId != 0 && draftPost.topic != null) {
			TopicData topicData = draftPost.topic.topicData;
			post.getTags().add(new Tag(new TagData(topicData)));
		}

		if (draftPost.isImageAvailable()) {
			if (StringUtils.isBlank(draftPost.getBgImgUrl())) {
				bgBitmap = new SerializableBitmap(draftPost.imageBmp);
			}
			else {
				imageUrl = draftPost.getBgImgUrl();
				post.postData.mainImageUrl = draftPost.getBgImgUrl();
			}
		}
		else {
			bgBitmap = null;
			imageUrl = null;
			post.postData.mainImageUrl = null;
		}

		feedData.post.embeddedLink = draftPost.linkData;
	}

	/**
	 * Replaces the loaded cheers with those embedded in the post, discarding any pages fetched
	 * since.
	 */
	private void resetCheers() {
		cheers.clear();
		if (this.feedData.post != null && this.feedData.post.cheers != null) {
			cheers.addAll(this.feedData.post.cheers);
		}
	}

	public void clearCheers() {
		cheers.clear();
	}

	public void addCheers(List<CheerData> cheers) {
		this.cheers.addAll(cheers);
	}

	public List<FeedDetailContent> getDetailContentList() {
		if (detailContents == null) {
			initDetailContent();
		}

		return detailContents;
	}

	public Topic getTopic() {
		return topic;
	}

	public Prompt getPrompt() {
		return prompt;
	}

	/**
	 * The URL and text getters return "" instead of null, so views can bind them directly.
	 */
	public String getImageUrl() {
		return imageUrl != null ? imageUrl : "";
	}

	public String getBlurImageUrl() {
		return blurImageUrl != null ? blurImageUrl : "";
	}

	public String getArticleImageUrl() {
		return articleImageUrl != null ? articleImageUrl : "";
	}

	public String getFullSizeImageUrl() {
		return fullSizeImageUrl != null ? fullSizeImageUrl : "";
	}

	public String getLink() {
		return feedData.post.link;
	}

	public long getPostId() {
		return feedData.post.id;
	}

	public long getPostCreatorId() {
		return feedData.post.creator.id;
	}

	public String getPostTitle() {
		return feedData.post.title;
	}

	public String getPostText() {
		return feedData.post.text;
	}

	public boolean showPollResult() {
		return feedData.post != null ? feedData.post.showPollResults : false;
	}

	/**
	 * For polls, the poll type decides: swipe and percentage polls are dark and continuous polls
	 * are light, while other poll types fall through to the image check. Other posts are dark when
	 * they have a main image URL. Failing that, or with no post, the result depends only on a
	 * local bitmap.
	 */
	public boolean isDarkBackground() {
		if (post != null) {
			if (post.getType() == Post.Type.POLL) {
				switch (post.getPollType()) {
					case SWIPE:
					case PERCENTAGE:
						return true;

					case CONTINUOUS:
						return false;
				}
			}

			String mainImageUrl = post.postData.mainImageUrl;
			if (mainImageUrl != null && mainImageUrl.length() > 0) {
				return true;
			}
		}

		return (bgBitmap != null);
	}

	/**
	 * True for either a remote main image URL or a local draft bitmap.
	 */
	public boolean isImageAvailable() {
		return ((feedData.post != null &&
						(feedData.post.mainImageUrl != null && feedData.post.mainImageUrl.length() > 0)) ||
						(bgBitmap != null));
	}

	public boolean isLinkBlock() {
		return (feedData.post != null &&
						(feedData.post.embeddedLink != null && !feedData.post.embeddedLink.isEmpty()));
	}

	public int getTotalResponse() {
        return choices.getTotalTally();
	}

    public int getCheerCount() {
        return cheerCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

	public ChoicesEntity getChoices() {
		return this.choices;
	}

    public List<CheerData> getCheers() {
        return cheers;
    }

    public void clearFetchedData() {
        resetCheers();
        nextCheerPage = 2;
        detailContents = null;
    }

    /**
     * Inserted at index 0 so the user's own cheer shows first.
     */
    public void addMyCheer(CheerData cheerData) {
        cheers.add(0, cheerData); //on top
        cheerCount++;
    }

    /**
     * The break is required because removing inside a for-each and then continuing would throw
     * ConcurrentModificationException. cheerCount drops by one even when no cheer by that user is
     * found.
     */
    public void removeMyCheer(long userId) {
        for (CheerData cheer : cheers) {
            if (cheer.user.id == userId) {
                cheers.remove(cheer);
                break;
            }
        }
        cheerCount--;
    }

    /**
     * For example, cheerCount 25 with 10 loaded gives true, and getRemainCheerCount gives 15.
     */
    public boolean hasMoreCheerToFetch() {
        return getCheerCount() > cheers.size();
    }

    public boolean hasMoreCommentToFetchOnTop() {
        // Size minus 3 is the number of comment rows; for example, 8 comments counted and a list
        // of 8 rows (5 comments) gives 8 > 5, so more remain.
        return hasMoreCommentsOnTop && getCommentCount() > detailContents.size() - 3;
    }

    public boolean hasMoreCommentToFetchOnBottom() {
        return hasMoreCommentsOnBottom && getCommentCount() > detailContents.size() - 3;
    }

    public int getRemainCheerCount() {
        return getCheerCount() - cheers.size();
    }

    public int getNextCheerPage() {
        return nextCheerPage;
    }

    /**
     * Post-increment: the first call returns 2 and leaves 3 for the next call.
     */
    public int increaseNextCheerPage() {
        return nextCheerPage++;
    }

	private void initDetailContent() {
		// The order is fixed: index 0 is the cheer view, index 1 the header and the last index the
		// end row; the comment methods index by these positions.
		detailContents = new ArrayList<FeedDetailContent>();
		detailContents.add(new FeedDetailContent(FeedDetailContent.TYPE_CHEER_VIEW));
		detailContents.add(new FeedDetailContent(FeedDetailContent.TYPE_COMMENT_HEADER));
		detailContents.add(new FeedDetailContent(FeedDetailContent.TYPE_END));

		if (feedData.post != null) {
			addComments(feedData.post.comments, false);
		}
	}

	public boolean hasComments() {
		return feedData.post != null && feedData.post.comments != null && !feedData.post.comments.isEmpty();
	}

	public void addComments(List<CommentData> comments, boolean atBeginning) {
		if (comments != null) {
			if (atBeginning) {
				// Iterating backwards while inserting at index 2 keeps the batch in its original
				// order: for [a, b], b goes in first, then a lands in front of it.
				for (int i = comments.size() - 1; i > -1; i--) {
					detailContents.add(2, new Comment(comments.get(i), this));
				}
			}
			else {
				for (CommentData commentData : comments) {
					// Appended just above the end row.
					detailContents.add(detailContents.size() - 1, new Comment(commentData, this));
				}
			}
		}
	}

	/**
	 * Keeps only the three fixed rows, taking the end row from the last index, and drops every
	 * comment row before re-adding the given list.
	 */
	public void resetComments(List<CommentData> comments) {
		feedData.post.comments = comments;
		List<FeedDetailContent> copy = new ArrayList<>();
		copy.add(detailContents.get(0));
		copy.add(detailContents.get(1));
		copy.add(detailContents.get(detailContents.size() - 1));
		detailContents = copy;
		addComments(comments, false);
	}

	/**
	 * Bumps the count in feedData and the card's own count read by getCommentCount.
	 */
	public void addMyComment(CommentData comment) {
		if (feedData.post.comments == null) {
			feedData.post.comments = new ArrayList<>();
		}

		feedData.post.comments.add(comment);
		feedData.post.commentCount++;
		commentCount++;
		// Added above the end row, so the new comment shows last.
		detailContents.add(detailContents.size() - 1, new Comment(comment, this));
        hasCommented = true;
	}

	public String getActionText() {
		return actionText;
	}

	public Bitmap getBgBitmap() {
		return (bgBitmap == null) ? null : bgBitmap.getBitmap();
	}

	/**
	 * Screen name by post type; any other type, or a card with no post, gives "".
	 */
	public String getDetailGAScreenName() {
		if (post != null) {
			switch (post.getType()) {
				case TIP:
					return "Tip Detail";

				case POLL:
					return "Poll Detail";

				case ARTICLE:
					return "Article Detail";
			}
		}

		return "";
	}

	/**
	 * True for tips that have an image and no embedded link, or for polls that are not continuous.
	 */
	public boolean hasImageBgInDetail() {
		return (post != null && post.getType() == Post.Type.TIP && isImageAvailable() && !isLinkBlock())
					   ?
					   true
					   :
					   (post != null && post.getType() == Post.Type.POLL && post.getPollType() != Post.PollType.CONTINUOUS);
	}

	/**
	 * Falls back from the topic's color to the current community's background color, then to the
	 * poll_blue resource. It needs a non-null topic, which updateWithFeed always sets.
	 */
	public int getPollColor() {
		String pollColor = null;
		Topic topic = getTopic();
		if (topic.topicData != null && topic.topicData.color != null) {
			pollColor = topic.topicData.color;
		}

		if (pollColor == null || pollColor.isEmpty()) {
			pollColor = AppModel.getInstance().getCommunities().getCurrentCommunity().getBgColor();
		}

		return (pollColor == null || pollColor.isEmpty())
					   ?
					   MBApplication.getResource().getColor(R.color.poll_blue)
					   :
					   ViewHelper.parseColor(pollColor);
	}

	/**
	 * Measured once from the main activity's default display, so that activity must exist on the
	 * first call.
	 */
	private int getScreenWidth() {
		if (cachedScreenWidth == 0) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			MBApplication.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			cachedScreenWidth = displayMetrics.widthPixels;
		}

		return cachedScreenWidth;
	}

	private int getMainImageHeight() {
		if (cachedMainImageHeight == 0) {
			cachedMainImageHeight = ViewHelper.getDimen(R.dimen.pixel_500dp);
		}

		return cachedMainImageHeight;
	}

	private int getArticleImageHeight() {
		if (cachedArticleImageHeight == 0) {
			cachedArticleImageHeight = ViewHelper.getDimen(R.dimen.pixel_220dp);
		}

		return cachedArticleImageHeight;
	}

	/**
	 * Only the first start is kept until setEndImpression zeroes it; for example, a start at 1000
	 * ms with the clock at 4000 ms gives a delta of 3000.
	 */
	public void setStartImpressionTime(Long impTime) {
		if (impressionStartTime == 0) {
			impressionStartTime = impTime;
		}
	}

	public void setEndImpression() {
		impressionStartTime = 0;
	}

	public long getImpressionDelta() {
		return impressionStartTime != 0 ? MBApplication.getTimeKeeper().getCurrentTimeInMillis() - impressionStartTime : 0;
	}

	public String getArticleSimpleText() {
		return articleSimpleText != null ? articleSimpleText : "";
	}

	public String getArticleFullText() {
		return articleFullText != null ? articleFullText : "";
	}

	public boolean isCurrentUserPost() {
		return AppModel.getInstance().getUser().isUserSelf(feedData.post.creator);
	}

	/**
	 * Lazily supplies an empty Post so prompt cards never return null here.
	 */
	public Post getPost() {
		if (post == null) {
			post = new Post();
		}

		return post;
	}

	/**
	 * Returns the id of the first tag of circle type, or 0 when no tag matches.
	 */
	public int getCircleId() {
		if (!getPost().getTags().isEmpty()) {
			for (Tag tag : getPost().getTags()) {
				if (tag.tagData.type.equals(Tag.TYPE_CIRCLE)) {
					return tag.tagData.id;
				}
			}
		}

		return 0;
	}

	public Comment getLastCommentOnTop() {
		// Index 2 holds the first comment; with no comments it holds the end row, so an empty
		// placeholder Comment is returned instead.
		FeedDetailContent feedDetailContent = detailContents.get(2);
		return (feedDetailContent instanceof Comment)
					   ?
					   (Comment) feedDetailContent
					   :
					   new Comment(new CommentData(), this);

	}

	public Comment getLastCommentOnBottom() {
		// The second-to-last row is the newest comment, or the header when there are no comments.
		FeedDetailContent feedDetailContent = detailContents.get(detailContents.size() - 2);
		return (feedDetailContent instanceof Comment)
					   ?
					   (Comment) feedDetailContent
					   :
					   new Comment(new CommentData(), this);
	}

	public void enableContentClick(boolean enableContentClick) {
		contentClickEnabled = enableContentClick;
	}

	public boolean isContentClickEnabled() {
		return contentClickEnabled;
	}
}
