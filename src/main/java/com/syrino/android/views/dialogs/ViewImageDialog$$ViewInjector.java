/*
 * ButterKnife binder for ViewImageDialog: inject looks up the back, share, full image and progress
 * views by id, casts each one and stores it in its target field, and gives the back and share
 * buttons debouncing listeners that call close and share. reset nulls all four fields.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class ViewImageDialog$$ViewInjector<T extends ViewImageDialog>
            implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // One lookup serves both the field and the listener, and the description string names both
        // for the error raised if the id is missing.
        view = finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'close'");
        target.mBackButton = finder.castView(view, R.id.back_button, "field 'mBackButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.close();
            }
        });
        view = finder.findRequiredView(source, R.id.share_button, "field 'mShareButton' and method 'share'");
        target.mShareButton = finder.castView(view, R.id.share_button, "field 'mShareButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.share();
            }
        });
        // The image view and the spinner are only stored and get no listeners.
        target.mFullImageView = finder.castView(finder.findRequiredView(source, R.id.full_image_view, "field 'mFullImageView'"), R.id.full_image_view, "field 'mFullImageView'");
        target.mSpinner = finder.castView(finder.findRequiredView(source, R.id.progress_bar, "field 'mSpinner'"), R.id.progress_bar, "field 'mSpinner'");
    }

    @Override public void reset(T target)
    {
        target.mBackButton = null;
        target.mShareButton = null;
        target.mFullImageView = null;
        target.mSpinner = null;
    }
}
