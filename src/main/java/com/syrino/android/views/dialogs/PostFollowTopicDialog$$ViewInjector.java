/*
 * Binds a PostFollowTopicDialog's views. inject assigns the topic name text view and attaches
 * debounced listeners, so later_button calls notFollow and follow_button calls follow. reset nulls
 * the text view. The two buttons are looked up only to attach listeners and are not stored. Every
 * lookup uses findRequiredView, so each id must exist in the layout.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class PostFollowTopicDialog$$ViewInjector<T extends PostFollowTopicDialog> implements ButterKnife.Injector<T>
{
    @Override public void inject( final ButterKnife.Finder finder, T target, Object source )
    {
        target.mTopicTextView = finder.castView( finder.findRequiredView( source, R.id.topic_name_textview, "field 'mTopicTextView'" ), R.id.topic_name_textview, "field 'mTopicTextView'" );
        ( ( View ) finder.findRequiredView( source, R.id.later_button, "method 'notFollow'" ) ).setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.notFollow();
            }
        } );
        ( ( View ) finder.findRequiredView( source, R.id.follow_button, "method 'follow'" ) ).setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.follow();
            }
        } );
    }

    @Override public void reset( T target )
    {
        target.mTopicTextView = null;
    }
}
