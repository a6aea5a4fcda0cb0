/*
 * ButterKnife injector for PostImageSelectDialog. inject looks up each required view by id in the
 * inflated layout, stores the two icons and the remove layout in the target's fields, and attaches
 * debouncing click listeners that call removePhoto, cancel and goToPhotoLibray. reset nulls those
 * three fields.
 */
package com.syrino.android.views.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class PostImageSelectDialog$$ViewInjector<T extends PostImageSelectDialog>
            implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        target.mLibraryIcon = finder.castView(finder.findRequiredView(source, R.id.library_icon, "field 'mLibraryIcon'"), R.id.library_icon, "field 'mLibraryIcon'");
        target.mRemoveIcon = finder.castView(finder.findRequiredView(source, R.id.remove_icon, "field 'mRemoveIcon'"), R.id.remove_icon, "field 'mRemoveIcon'");
        View view;
        // A single lookup both fills mRemovePhotoLayout and receives the removePhoto listener;
        // findRequiredView throws if the id is absent.
        view = finder.findRequiredView(source, R.id.remove_photo_layout, "field 'mRemovePhotoLayout' and method 'removePhoto'");
        target.mRemovePhotoLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.removePhoto();
            }
        });
        // The cancel and photo views are only wired to methods and never stored, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.cancel();
            }
        });
        view = finder.findRequiredView(source, R.id.photo_layout, "method 'goToPhotoLibray'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.goToPhotoLibray();
            }
        });
    }

    @Override public void reset(T target)
    {
        target.mLibraryIcon = null;
        target.mRemoveIcon = null;
        target.mRemovePhotoLayout = null;
    }
}
