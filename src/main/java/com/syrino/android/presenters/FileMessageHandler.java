package com.syrino.android.presenters;

import com.syrino.android.models.json.data.MessageData;

import java.io.File;

import rx.functions.Action1;

/**
 * Pairs the file captured at creation with the message result and forwards both to
 * onMessageSentCleanup.
 */
final class FileMessageHandler implements Action1<MessageData>
{
    private final File    file;
    private final Action1 action;

    private FileMessageHandler(File file, Action1 action)
    {
        this.file = file;
        this.action = action;
    }

    public static Action1<MessageData> create(File file, Action1 action)
    {
        return new FileMessageHandler(file, action);
    }

    @Override
    public void call(MessageData messageData)
    {
        AppPresenter.onMessageSentCleanup(file, action, messageData);
    }
}
