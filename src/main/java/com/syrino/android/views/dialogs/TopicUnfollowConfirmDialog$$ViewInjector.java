/*
 * ButterKnife binder for TopicUnfollowConfirmDialog: inject stores the topic name text view in
 * mTopicTextView and attaches debouncing listeners to the cancel and unfollow buttons, which call
 * cancel and unfollow. reset nulls mTopicTextView, the only view it stores.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class TopicUnfollowConfirmDialog$$ViewInjector<T extends TopicUnfollowConfirmDialog>
            implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // castView throws if the view found under topic_name_textview is not of the field's type,
        // CustomTextView.
        target.mTopicTextView = finder.castView(finder.findRequiredView(source, R.id.topic_name_textview, "field 'mTopicTextView'"), R.id.topic_name_textview, "field 'mTopicTextView'");
        view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.unfollow_button, "method 'unfollow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.unfollow();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.mTopicTextView = null;
    }
}
