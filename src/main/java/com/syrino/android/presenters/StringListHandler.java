package com.syrino.android.presenters;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Keeps a two-argument success action and a text. Both are forwarded with the loaded list to
 * onSearchResults.
 */
final class StringListHandler implements Action1<ListData>
{
    private final Action2 successAction;
    private final String  text;

    private StringListHandler(Action2 successAction, String text)
    {
        this.successAction = successAction;
        this.text = text;
    }

    public static Action1<ListData> create(Action2 successAction, String text)
    {
        return new StringListHandler(successAction, text);
    }

    @Override
    public void call(ListData data)
    {
        AppPresenter.onSearchResults(successAction, text, data);
    }
}
