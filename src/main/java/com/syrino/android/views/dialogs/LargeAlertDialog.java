/*
 * A configurable alert dialog: callers chain setters that only store values in fields, then show
 * it, and onCreateView inflates the layout, injects the views and applies each stored value.
 * Because settings are read only there, setters called after the view exists take effect only if
 * the view is created again. The footer is one of two modes: a single button when both its text
 * and action are set, otherwise an optional left button plus a right button. Button clicks call
 * the stored Action0 callbacks, and the close area and an action-less left button dismiss the
 * dialog.
 */
package com.syrino.android.views.dialogs;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action0;

public class LargeAlertDialog extends MBDialog
{
    private View rootView;
    @InjectView(R.id.alert_layout) RelativeLayout mLayout;
    @InjectView(R.id.top_left_imageview) ImageView mTopLeftImageView;
    @InjectView(R.id.logo_imageview) AsyncCircularImageView mLogoImageView;
    @InjectView(R.id.logo_icon_imageview) ImageView mLogoIconImageView;
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;
    @InjectView(R.id.alert_title_textview) CustomTextView mAlertTitleTextView;
    @InjectView(R.id.alert_description_textview) CustomTextView mAlertDescriptionTextView;
    @InjectView(R.id.left_action_button) CustomTextView mLeftActionButton;
    @InjectView(R.id.right_action_button) CustomTextView mRightActionButton;
    @InjectView(R.id.close_layout) FrameLayout mCloseButton;
    @InjectView(R.id.bottom_divider) View mBottomDivider;
    @InjectView(R.id.single_action_button) CustomTextView mSingleActionButton;

    /**
     * Zero means no top-left image, and onCreateView then removes that view.
     */
    private int topLeftImageResId = 0;
    private String logoUrl = null;
    private String title = null;
    private String alertTitle = null;
    private String alertDescription = null;
    private String leftActionText = null;
    private Action0 leftAction = null;
    private String rightActionText = null;
    private Action0 rightAction = null;
    /**
     * Shows the close area when true and removes it when false; it defaults to false, so the close
     * area is hidden unless requested.
     */
    private boolean showCloseButtonFlag = false;
    /**
     * Zero means no icon overlay; when non-zero, the logo view also gets logoIconResId.
     */
    private int iconResId = 0;
    private int logoIconResId = 0;
    private int titleBackgroundResId = 0;
    /**
     * Passed to ColorPainter.paint for the title background, and used only when
     * titleBackgroundResId is non-zero and the title is not blank.
     */
    private int titleBackgroundColor = 0;
    /**
     * Together with singleAction, switches the footer to single-button mode only when this text is
     * not blank and the action is non-null.
     */
    private String singleActionText = null;
    private Action0 singleAction = null;

    /**
     * Every setter returns this so calls can be chained before the dialog is shown.
     */
    public LargeAlertDialog showCloseButton(final boolean showCloseButtonFlag)
    {
        this.showCloseButtonFlag = showCloseButtonFlag;
        return this;
    }

    /**
     * iconResId goes into the small icon view and logoIconResId into the logo view, and both are
     * applied only when iconResId is non-zero, so setIcon(0, x) does nothing visible.
     */
    public LargeAlertDialog setIcon(final int iconResId, final int logoIconResId)
    {
        this.iconResId = iconResId;
        this.logoIconResId = logoIconResId;

        return this;
    }

    public LargeAlertDialog setTopLeftImage(final int topLeftImageResId)
    {
        this.topLeftImageResId = topLeftImageResId;

        return this;
    }

    public LargeAlertDialog setLogoUrl(final String logoUrl)
    {
        this.logoUrl = logoUrl;

        return this;
    }

    public LargeAlertDialog setTitle(final String title)
    {
        this.title = title;

        return this;
    }

    public LargeAlertDialog setAlertTitle(final String alertTitle)
    {
        this.alertTitle = alertTitle;

        return this;
    }

    public LargeAlertDialog setAlertDescription(final String alertDescription)
    {
        this.alertDescription = alertDescription;

        return this;
    }

    public LargeAlertDialog setLeftActionText(final String leftActionText)
    {
        this.leftActionText = leftActionText;

        return this;
    }

    public LargeAlertDialog setLeftAction(final Action0 leftAction)
    {
        this.leftAction = leftAction;

        return this;
    }

    public LargeAlertDialog setRightActionText(final String rightActionText)
    {
        this.rightActionText = rightActionText;

        return this;
    }

    public LargeAlertDialog setRightAction(final Action0 rightAction)
    {
        this.rightAction = rightAction;

        return this;
    }

    public LargeAlertDialog setSingleActionText(final String singleActionText)
    {
        this.singleActionText = singleActionText;

        return this;
    }

    public LargeAlertDialog setSingleAction(final Action0 singleAction)
    {
        this.singleAction = singleAction;

        return this;
    }

    /**
     * Example: setTitleBackground(shapeId, color) with a non-blank title replaces the title
     * background with shapeId, tints it with color, and pads the title 15dp by 5dp.
     */
    public LargeAlertDialog setTitleBackground(int titleBackgroundResId, int titleBackgroundColor)
    {
        this.titleBackgroundResId = titleBackgroundResId;
        this.titleBackgroundColor = titleBackgroundColor;
        return this;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.large_alert_dialog, container, false);
        // Injection has to follow inflation and come before any field is touched below, or the
        // fields are still null.
        ButterKnife.inject(this, rootView);

        if (showCloseButtonFlag)
        {
            ViewHelper.showViews(mCloseButton);
        }
        else
        {
            ViewHelper.removeViews(mCloseButton);
        }

        if (topLeftImageResId == 0)
        {
            ViewHelper.removeViews(mTopLeftImageView);
        }
        else
        {
            ViewHelper.showViews(mTopLeftImageView);
            mTopLeftImageView.setImageResource(topLeftImageResId);
            ColorPainter.paint(mTopLeftImageView, R.color.grey_2);
        }

        // The layout's background must be a GradientDrawable for this cast to succeed.
        ColorPainter.paint((GradientDrawable) mLayout.getBackground(), R.color.grey_7);

        // A blank or null URL leaves the logo view as the layout defines it.
        if (!StringUtils.isBlank(logoUrl))
        {
            mLogoImageView.load(logoUrl);
        }

        // When both a URL and an icon are set, the logo view is given the URL load first and then
        // the resource image.
        if (iconResId != 0)
        {
            mLogoImageView.setImageResource(logoIconResId);
            ViewHelper.showViews(mLogoIconImageView);
            mLogoIconImageView.setImageResource(iconResId);
        }

        // A blank title leaves the title view's visibility as the layout sets it; it is not
        // removed here.
        if (StringUtils.isNotBlank(this.title))
        {
            ViewHelper.showViews(mTitleTextView);

            mTitleTextView.setText(title);

            if (this.titleBackgroundResId != 0)
            {
                mTitleTextView.setBackground(MBApplication.getResource().getDrawable(this.titleBackgroundResId));

                ColorPainter.paint((GradientDrawable) mTitleTextView.getBackground(), this.titleBackgroundColor);
                mTitleTextView.setPadding(ViewHelper.getDimen(R.dimen.pixel_15dp), ViewHelper.getDimen(R.dimen.pixel_5dp), ViewHelper.getDimen(R.dimen.pixel_15dp), ViewHelper.getDimen(R.dimen.pixel_5dp));
                mTitleTextView.setTextColor(ViewHelper.getColor(R.color.white_alpha44));
            }
        }

        // Null texts become empty strings, so the alert text views always get some text set.
        mAlertTitleTextView.setText(alertTitle != null ? this.alertTitle : "");
        mAlertDescriptionTextView.setText(alertDescription != null ? this.alertDescription : "");


        // Example: singleActionText "OK" with a null singleAction fails this test, so the
        // left/right pair is used instead.
        if (!StringUtils.isBlank(this.singleActionText) && this.singleAction != null)
        {
            // Single mode hides the divider and both pair buttons so that only the single button
            // remains.
            ViewHelper.removeViews(mBottomDivider, mLeftActionButton, mRightActionButton);
            ViewHelper.showViews(mSingleActionButton);
            mSingleActionButton.setText(this.singleActionText != null ? this.singleActionText : getString(R.string.okay));
            mSingleActionButton.setOnClickListener(this::onSingleActionClick);
        }
        else
        {
            // The left button is removed when its text is blank, whether or not a left action was
            // set.
            if (StringUtils.isBlank(this.leftActionText))
            {
                ViewHelper.removeViews(mLeftActionButton);
            }
            else
            {
                ViewHelper.showViews(mLeftActionButton);
                mLeftActionButton.setText(this.leftActionText);
                mLeftActionButton.setOnClickListener(this::onLeftActionClick);
            }
            // In pair mode the right button is never removed; it always gets text and a listener
            // that calls onRightActionClick.
            mRightActionButton.setText(this.rightActionText != null ? this.rightActionText : "");
            mRightActionButton.setOnClickListener(this::onRightActionClick);
        }

        return rootView;
    }

    /*
        Event Handlers
     */

    final void onLeftActionClick(final View v)
    {
        // Without a callback the left button just dismisses; with one, only the callback runs and
        // the dialog stays open unless the callback closes it.
        if (leftAction == null)
        {
            dismiss();
        }
        else
        {
            leftAction.call();
        }
    }

    final void onRightActionClick(final View v)
    {
        // Calls the stored action without dismissing, so closing the dialog is up to the action.
        rightAction.call();
    }

    final void onSingleActionClick(final View v)
    {
        singleAction.call();
    }

    /**
     * The injector binds this method to the close area with a debouncing listener; the annotation
     * itself is not read here.
     */
    @OnClick(R.id.close_layout)
    protected void close()
    {
        dismiss();
    }

}
