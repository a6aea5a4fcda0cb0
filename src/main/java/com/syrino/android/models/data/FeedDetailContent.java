/*
 * An entry in a card's detail list, keyed by one of the type constants; FeedCard adds the cheer,
 * header and end rows, and Comment entries sit among them.
 */
package com.syrino.android.models.data;

import java.io.Serializable;

public class FeedDetailContent implements Serializable {
	public static final int TYPE_FEED_CARD = 0;
	public static final int TYPE_CHEER_VIEW = 1;
	public static final int TYPE_COMMENT_CONTENT = 2;
	public static final int TYPE_COMMENT_HEADER = 3;
    public static final int TYPE_END = 4;

	protected int mType;

	public FeedDetailContent(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}
}
