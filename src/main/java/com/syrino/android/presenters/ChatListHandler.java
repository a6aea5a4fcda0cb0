package com.syrino.android.presenters;

import com.syrino.android.models.data.ChatEntity;
import com.syrino.android.models.json.data.ListData;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Routes a loaded chat list to onMessagesLoaded together with the chat entity and action fixed at
 * creation.
 */
final class ChatListHandler implements Action1<ListData>
{
    private final ChatEntity entity;
    private final Action0    action;

    private ChatListHandler(ChatEntity entity, Action0 action)
    {
        this.entity = entity;
        this.action = action;
    }

    public static Action1<ListData> create(ChatEntity entity, Action0 action)
    {
        return new ChatListHandler(entity, action);
    }

    @Override
    public void call(ListData data)
    {
        AppPresenter.onMessagesLoaded(entity, action, data);
    }
}
