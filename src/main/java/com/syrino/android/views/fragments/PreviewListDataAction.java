package com.syrino.android.views.fragments;

import com.syrino.android.models.json.data.ListData;

import rx.functions.Action1;

/**
 * Expects ListData items and passes each one to onMentionMembersChecked on the captured
 * PreviewFragment.
 */
final class PreviewListDataAction implements Action1
{
    private final PreviewFragment fragment;

    private PreviewListDataAction(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public static Action1 create(PreviewFragment value)
    {
        return new PreviewListDataAction(value);
    }

    @Override
    public void call(Object arg)
    {
        fragment.onMentionMembersChecked((ListData) arg);
    }
}
