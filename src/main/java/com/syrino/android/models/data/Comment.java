/*
 * Wraps one comment on a feed card for display. It works out whether the post's creator wrote the
 * comment, whether the current user cheered it and how many cheers it has. When the comment has an
 * image, it also builds a cropped thumbnail URL and a larger clipped URL. After construction, the
 * cheer count changes only locally, through addMyCheer and removeMyCheer.
 */
package com.syrino.android.models.data;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.CommentData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class Comment extends FeedDetailContent {
	private CommentData commentData;
    private boolean selfComment;
    public boolean hasCheered;
	private int cheerCount;
    private String imageThumbUrl;
    private String imageClipUrl;
	private int thumbnailWidthPx;
	private int thumbnailHeightPx;

	public Comment(CommentData commentData, FeedCard feedCard) {
		super(TYPE_COMMENT_CONTENT);
		this.commentData = commentData;
        // Compares the comment's author with the post's creator, not with the signed-in user, so
        // selfComment is true when the post's owner wrote the comment.
        if (feedCard.getPostCreatorId() == commentData.user.id) {
            selfComment = true;
        } else {
            selfComment = false;
        }

        // Taken from the current user's cheered-comment map once, at construction.
        if (AppModel.getInstance().getUser().cheeredCommentMap.containsKey(this.commentData.id)) {
            hasCheered = true;
        } else {
            hasCheered = false;
        }

		cheerCount = commentData.cheerCount;

		// The thumbnail is requested in crop mode at the pixel sizes of the 175dp and 130dp
		// dimensions; the full image is requested in clip mode at 1000 by 1000.
		if (hasImageLink()) {
			imageThumbUrl = ImgixUtil.generateImagePath(commentData.imageUrl,
					getThumbnailWidth(), getThumbnailHeight(), "crop");
            imageClipUrl = ImgixUtil.generateImagePath(commentData.imageUrl,
                    1000, 1000, "clip");
		}
	}

    public CommentData getCommentData() {
        return commentData;
    }

    public boolean isSelfComment() {
        return selfComment;
    }

	/**
	 * Zero gives an empty string instead of "0".
	 */
	public String getCheerCount() {
		return cheerCount == 0 ? "" : Integer.toString(cheerCount);
	}

	/**
	 * embeddedLink must be non-null; an empty link counts as no link.
	 */
	public boolean hasEmbeddedLink() {
		return !commentData.embeddedLink.isEmpty();
	}

	public boolean isVideoLink() {
		return hasEmbeddedLink() && commentData.embeddedLink.isVideo;
	}

	public boolean hasImageLink() {
		return !StringUtils.isBlank(commentData.imageUrl);
	}

    public void addMyCheer() {
        cheerCount++;
    }

    public void removeMyCheer() {
        cheerCount--;
    }

    public String getImageUrl() {
        return !StringUtils.isBlank(imageThumbUrl) ? imageThumbUrl : "";
    }

	public String getImageFullUrl() {
		return !StringUtils.isBlank(imageClipUrl) ? imageClipUrl : "";
	}

	/**
	 * Cached per instance, with 0 meaning the size has not yet been read from the dimension
	 * resource.
	 */
	private int getThumbnailWidth() {
		if (thumbnailWidthPx == 0) {
			thumbnailWidthPx = ViewHelper.getDimen(R.dimen.pixel_175dp);
		}
		return thumbnailWidthPx;
	}

	private int getThumbnailHeight() {
		if (thumbnailHeightPx == 0) {
			thumbnailHeightPx = ViewHelper.getDimen(R.dimen.pixel_130dp);
		}
		return thumbnailHeightPx;
	}
}
