/*
 * Row model for a message list. A row built from message data is classed as self or other by
 * comparing its sender with the current user, and its date is formatted once. The int constructor
 * makes rows such as loading that have no data; for those the getters return "", 0 or a fresh
 * MemberData, and simpleDate stays null.
 */
package com.syrino.android.models.data;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.MessageData;

public class MessageRow {
    public final static int TYPE_LOADING = 1;
    public final static int TYPE_SELF_MESSAGE = 2;
    public final static int TYPE_OTHER_MESSAGE = 3;

    public boolean isLoading = false;
    public boolean showTryAgainButton = false;

    private int type;
    private MessageData messageData;
    private String simpleDate;

    public MessageRow(MessageData messageData) {
        this.messageData = messageData;
        if (AppModel.getInstance().getUser().isUserSelf(this.messageData.user)) {
            this.type = TYPE_SELF_MESSAGE;
        }
        else {
            this.type = TYPE_OTHER_MESSAGE;
        }
        simpleDate = MBApplication.getTimeKeeper().convertServerDateToSimpleLocalDate(this.messageData.createdAt);
    }

    public MessageRow(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMessageType() {
        return (messageData != null) ? messageData.type : "";
    }

    public String getText() {
        return (messageData != null) ? messageData.text : "";
    }

    public String getAvatarUrl() {
        // Assumes a message that is present always carries a user.
        return (messageData != null) ? messageData.user.avatarUrl : "";
    }

    public String getThumbnailUrl() {
        return (messageData != null && messageData.thumbnailUrl != null) ? messageData.thumbnailUrl : "";
    }

    public String getFullImageUrl() {
        return (messageData != null && messageData.fullImagUrl != null) ? messageData.fullImagUrl : "";
    }

    public long getId() {
        return messageData != null ? messageData.id : 0;
    }

    public String getSimpleDate() {
        return simpleDate;
    }

    public MemberData getMemberData() {
        return messageData != null ? messageData.user : new MemberData();
    }
}
