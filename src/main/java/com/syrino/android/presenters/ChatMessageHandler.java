package com.syrino.android.presenters;

import com.syrino.android.models.data.ChatEntity;
import com.syrino.android.models.json.data.MessageData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes a chat message result to onMessageSent. The entity and action are fixed when the
 * handler is created.
 */
final class ChatMessageHandler implements Action1<MessageData>
{
    private final ChatEntity entity;
    private final Action0    action;

    private ChatMessageHandler(ChatEntity entity, Action0 action)
    {
        this.entity = entity;
        this.action = action;
    }

    public static Action1<MessageData> create(ChatEntity entity, Action0 action)
    {
        return new ChatMessageHandler(entity, action);
    }

    @Override
    public void call(MessageData data)
    {
        AppPresenter.onMessageSent(entity, action, data);
    }
}
