/*
 * Keeps the rows of one chat conversation in display order, together with per-row flags for date
 * headers and for showing the other person's avatar. Older pages from the server are inserted at
 * the top through addListOfMessages, while single new messages are appended at the bottom through
 * addMessage. Both also record rows in messageById so that duplicates can be rejected. A loading
 * row sits at index 0 while more history may exist. initMessages must run before addMessage so
 * that conversationId names the partner whose messages are accepted.
 */
package com.syrino.android.models.data;

import android.graphics.Bitmap;

import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.ConversationData;
import com.syrino.android.models.json.data.MessageData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChatEntity {
    public static final int MESSAGES_PER_PAGE = 50;

    public static final String MESSAGE_TYPE_TEXT = "text";
    public static final String MESSAGE_TYPE_IMAGE = "image";

    private List<MessageRow> messages = new LinkedList<>();
    /**
     * Indexed by message id and kept across resetMessages and initMessages, so an id seen earlier
     * is still rejected by addMessage and still counts in hasConversions.
     */
    private Map<Long, MessageRow> messageById = new HashMap<>();

    private long conversationId = 0;
    /**
     * Id of the last message from the other person met while walking pages; the next own message
     * flags this id for the avatar.
     */
    private long lastSeparatorId = 0;
    /**
     * Id of the first message of the most recent page, which becomes the topmost loaded message.
     * It keeps its old value when a page comes back empty.
     */
    private long lastMessageId = 0;

    // row type 1: "fetch more" placeholder
    private MessageRow fetchMoreRow = new MessageRow(MessageRow.TYPE_LOADING);

    private boolean hasMoreMessages = false;
    private int fetchedMessageCount = 0;

    public Bitmap imageBitmap;

    /**
     * Ids of rows that open a new date, and ids of the other person's rows that show the avatar;
     * only whether a key is present matters.
     */
    private Map<Long, Boolean> dateHeaderIds = new HashMap<>();
    private Map<Long, Boolean> otherAvatarIds = new HashMap<>();

    public List<ConversationData> conversations;

    public boolean hasConversions() {
        return !messageById.isEmpty() ||
                conversations != null && !conversations.isEmpty();
    }

    public void initMessages(long convId) {
        resetMessages();
        conversationId = convId;
    }

    public void resetMessages() {
        messages.clear();
        lastMessageId = 0;

        dateHeaderIds.clear();
        otherAvatarIds.clear();
    }

    public void addListOfMessages(List<MessageData> messageList) {
        // A full page of 50 means more history may exist; fewer messages, or null, means the top
        // has been reached.
        if (messageList == null || messageList.size() < MESSAGES_PER_PAGE) {
            hasMoreMessages = false;
        } else {
            hasMoreMessages = true;
        }

        enableFetchMore(hasMoreMessages);

        if (messageList != null && !messageList.isEmpty()) {
            fetchedMessageCount = messageList.size();
            lastMessageId = messageList.get(0).id;
        } else {
            fetchedMessageCount = 0;
        }

        if (messageList == null) return;

        // lastSeparatorId persists across calls, but lastSimpleDate restarts for each page. The
        // row already shown after the page loses its header below when it has the same date.
        int position = hasMoreMessages ? 1 : 0;
        String lastSimpleDate = "";

        for (int i = 0; i < messageList.size(); i++) {
            MessageData messageData = messageList.get(i);
            MessageRow messageRow = new MessageRow(messageData);

            // A run of messages from the other person shows the avatar only on its last row. Each
            // such row moves lastSeparatorId forward, and the next own message flags that id, so
            // for rows other, other, own with ids 7, 8 and 9 only 8 is flagged. The page's last
            // row is flagged directly when it comes from the other person.
            if (messageRow.getType() == MessageRow.TYPE_OTHER_MESSAGE) {
                lastSeparatorId = messageRow.getId();

                if (i == messageList.size() - 1) {
                    otherAvatarIds.put(messageRow.getId(), true);
                }
            } else if (messageRow.getType() == MessageRow.TYPE_SELF_MESSAGE &&
                    lastSeparatorId != 0 &&
                    !otherAvatarIds.containsKey(lastSeparatorId)) {
                otherAvatarIds.put(lastSeparatorId, true);
            }

            // Starts a header at the first row of each date within the page.
            if (!lastSimpleDate.equals(messageRow.getSimpleDate())) {
                dateHeaderIds.put(messageRow.getId(), true);
                lastSimpleDate = messageRow.getSimpleDate();
            }

            // Inserting at a moving index keeps the page in its given order, directly after the
            // placeholder and ahead of the rows already shown.
            messages.add(position, messageRow);
            messageById.put(messageRow.getId(), messageRow);

            position++;
        }

        if (position < messages.size() && lastSimpleDate.equals(messages.get(position).getSimpleDate())) {
            dateHeaderIds.remove(messages.get(position).getId());
        }
    }

    /**
     * Index of the first row that was on screen before the fetch. 50 rows with more to load give
     * 51 because the placeholder sits at 0; 30 rows with none left give 30.
     */
    public int getDisplayPositionAfterFetch() {
        return hasMoreMessages ? fetchedMessageCount + 1 : fetchedMessageCount;
    }

    /**
     * The placeholder is added at index 0 when missing and removed only from index 0.
     */
    public void enableFetchMore(boolean enable) {
        hasMoreMessages = enable;

        // The same fetchMoreRow instance is reused each time it is added.
        if (hasMoreMessages && (messages.isEmpty() || messages.get(0).getType() != MessageRow.TYPE_LOADING)) {
            messages.add(0, fetchMoreRow);
        }

        if (!hasMoreMessages && !messages.isEmpty() && messages.get(0).getType() == MessageRow.TYPE_LOADING) {
            messages.remove(0);
        }
    }

    public void addMessage(MessageData messageData) {
        // Drops null data, ids already stored, and messages whose sender is neither the current
        // user nor the user whose id equals conversationId. messageData.user is read for any
        // non-null new message.
        if (messageData == null || messageById.containsKey(messageData.id) ||
                !AppModel.getInstance().getUser().isUserSelf(messageData.user) &&
                        (conversationId != messageData.user.id)) return;

        MessageRow messageRow = new MessageRow(messageData);

        // Compares the new row with the current bottom row, so a header is added only when the
        // date changes; an empty list compares against an empty string.
        String lastSimpleDate = messages.isEmpty() ? "" : messages.get(messages.size() - 1).getSimpleDate();
        if (!lastSimpleDate.equals(messageRow.getSimpleDate())) {
            dateHeaderIds.put(messageRow.getId(), true);
        }

        // A new row from the other person takes the avatar from an other-person row directly above
        // it, so the avatar stays on the last row of a run.
        if (messageRow.getType() == MessageRow.TYPE_OTHER_MESSAGE) {
            if (!messages.isEmpty() && messages.get(messages.size() - 1).getType() == MessageRow.TYPE_OTHER_MESSAGE) {
                MessageRow lastRow = messages.get(messages.size() - 1);
                if (otherAvatarIds.containsKey(lastRow.getId())) {
                    otherAvatarIds.remove(lastRow.getId());
                }
            }

            otherAvatarIds.put(messageRow.getId(), true);
        }

        messages.add(messageRow);
        messageById.put(messageRow.getId(), messageRow);
    }

    public boolean shouldShowOtherAvatar(MessageRow messageRow) {
        return otherAvatarIds.containsKey(messageRow.getId());
    }

    public boolean shouldShowDate(MessageRow messageRow) {
        return dateHeaderIds.containsKey(messageRow.getId());
    }

    public int getMessagesSize() {
        return messages.size();
    }

    public MessageRow getMessage(int location) {
        return messages.get(location);
    }

    public long getLastMessageId() {
        return lastMessageId;
    }
}
