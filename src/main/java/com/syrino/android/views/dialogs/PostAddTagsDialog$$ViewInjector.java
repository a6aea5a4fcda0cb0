/*
 * Binds a PostAddTagsDialog's views. inject assigns six fields. For the back and save buttons, the
 * same looked-up view serves both as the field and as the click source, so back_button triggers
 * close and save_button triggers save through debounced listeners. reset nulls all six fields, so
 * the dialog holds no references to a destroyed view hierarchy. All ids must exist in the layout,
 * since each lookup uses findRequiredView.
 */
package com.syrino.android.views.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

import org.apmem.tools.layouts.FlowLayout;

public class PostAddTagsDialog$$ViewInjector<T extends PostAddTagsDialog> implements ButterKnife.Injector<T>
{
    @Override public void inject( final ButterKnife.Finder finder, T target, Object source )
    {
        View view1;
        // view1 is looked up once and reused. Its description names both the field and the method,
        // so an error for a missing id covers both bindings.
        view1 = finder.findRequiredView( source, R.id.back_button, "field 'mBackButton' and method 'close'" );
        target.mBackButton = finder.castView( view1, R.id.back_button, "field 'mBackButton'" );
        view1.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.close();
            }
        } );
        // These four views only get fields, with no click handling.
        target.mSearchIcon = finder.castView( finder.findRequiredView( source, R.id.search_icon, "field 'mSearchIcon'" ), R.id.search_icon, "field 'mSearchIcon'" );
        target.mCircleTitleTextView = finder.castView( finder.findRequiredView( source, R.id.circles_title, "field 'mCircleTitleTextView'" ), R.id.circles_title, "field 'mCircleTitleTextView'" );
        target.mCirclesLayout = finder.castView( finder.findRequiredView( source, R.id.circles_layout, "field 'mCirclesLayout'" ), R.id.circles_layout, "field 'mCirclesLayout'" );
        target.mTopicsLayout = finder.castView( finder.findRequiredView( source, R.id.topics_layout, "field 'mTopicsLayout'" ), R.id.topics_layout, "field 'mTopicsLayout'" );
        view1 = finder.findRequiredView( source, R.id.save_button, "field 'mSaveButton' and method 'save'" );
        target.mSaveButton = finder.castView( view1, R.id.save_button, "field 'mSaveButton'" );
        view1.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View clickedView )
            {
                target.save();
            }
        } );
    }

    @Override public void reset( T target )
    {
        target.mBackButton = null;
        target.mSearchIcon = null;
        target.mCircleTitleTextView = null;
        target.mCirclesLayout = null;
        target.mTopicsLayout = null;
        target.mSaveButton = null;
    }
}
