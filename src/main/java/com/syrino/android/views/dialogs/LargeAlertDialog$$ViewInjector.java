/*
 * Binds each view of the large alert layout to the matching field of the target dialog by resource
 * id, and wires the close area's click to the target's close method. inject looks every view up in
 * source through the finder and casts it to the field's declared type, and reset nulls the same
 * twelve fields again. The string passed with each lookup names the field, and for the close area
 * also the method, so that the finder's error message says which binding failed.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class LargeAlertDialog$$ViewInjector<T extends com.syrino.android.views.dialogs.LargeAlertDialog> implements ButterKnife.Injector<T>
{
    /**
     * Must run after the layout is inflated into source, because every lookup is required and the
     * dialog reads these fields right after injection.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mLayout = (android.widget.RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.alert_layout, "field 'mLayout'"), R.id.alert_layout, "field 'mLayout'");
        target.mTopLeftImageView = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.top_left_imageview, "field 'mTopLeftImageView'"), R.id.top_left_imageview, "field 'mTopLeftImageView'");
        target.mLogoImageView = (com.syrino.android.views.ui.AsyncCircularImageView) finder.castView((View) finder.findRequiredView(source, R.id.logo_imageview, "field 'mLogoImageView'"), R.id.logo_imageview, "field 'mLogoImageView'");
        target.mLogoIconImageView = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.logo_icon_imageview, "field 'mLogoIconImageView'"), R.id.logo_icon_imageview, "field 'mLogoIconImageView'");
        target.mTitleTextView = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.title_textview, "field 'mTitleTextView'"), R.id.title_textview, "field 'mTitleTextView'");
        target.mAlertTitleTextView = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.alert_title_textview, "field 'mAlertTitleTextView'"), R.id.alert_title_textview, "field 'mAlertTitleTextView'");
        target.mAlertDescriptionTextView = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.alert_description_textview, "field 'mAlertDescriptionTextView'"), R.id.alert_description_textview, "field 'mAlertDescriptionTextView'");
        target.mLeftActionButton = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.left_action_button, "field 'mLeftActionButton'"), R.id.left_action_button, "field 'mLeftActionButton'");
        target.mRightActionButton = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.right_action_button, "field 'mRightActionButton'"), R.id.right_action_button, "field 'mRightActionButton'");
        View view;
        // The close view is kept in a local because the same view both fills mCloseButton and
        // receives the click listener that calls close.
        view = (View) finder.findRequiredView(source, R.id.close_layout, "field 'mCloseButton' and method 'close'");
        target.mCloseButton = (android.widget.FrameLayout) finder.castView(view, R.id.close_layout, "field 'mCloseButton'");
        // ButterKnife's debouncing listener drops a click that arrives right after one it has just
        // handled, so a fast double tap on the close area calls close once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
        {
            @Override
            public void doClick(android.view.View view1)
            {
                target.close();
            }
        });
        // No castView step here because the field is declared as a plain View, so the found view
        // is assigned as it is.
        target.mBottomDivider = (View) finder.findRequiredView(source, R.id.bottom_divider, "field 'mBottomDivider'");
        target.mSingleActionButton = (com.syrino.android.views.ui.CustomTextView) finder.castView((View) finder.findRequiredView(source, R.id.single_action_button, "field 'mSingleActionButton'"), R.id.single_action_button, "field 'mSingleActionButton'");
    }

    /**
     * Clears only the field references; the click listener set on the close view in inject is left
     * on that view.
     */
    @Override
    public void reset(T target)
    {
        target.mLayout = null;
        target.mTopLeftImageView = null;
        target.mLogoImageView = null;
        target.mLogoIconImageView = null;
        target.mTitleTextView = null;
        target.mAlertTitleTextView = null;
        target.mAlertDescriptionTextView = null;
        target.mLeftActionButton = null;
        target.mRightActionButton = null;
        target.mCloseButton = null;
        target.mBottomDivider = null;
        target.mSingleActionButton = null;
    }
}
