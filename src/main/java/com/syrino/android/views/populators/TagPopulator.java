/*
 * Styles a tag view: its text, border and fill for a dark or light background, an optional
 * accent-color strip, and an optional search icon. The seven-argument populate does this core
 * work. The other overloads first adjust text size or an icon, then call it with search turned
 * off. The selected-icon overload also recolors the background and removes the strip afterwards.
 * Every overload looks up children by id, so rootView must contain tag_textview, tag_color_view
 * and tag_icon, and its background must be a GradientDrawable.
 */
package com.syrino.android.views.populators;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class TagPopulator
{
    /**
     * Same as the core overload with searchEnable false, so the search icon is removed.
     */
    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor)
    {
        populate(rootView, resources, tagText, mDarkBackground, mShowColor, accentColor, false);
    }

    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor,
                                boolean searchEnable)
    {
        CustomTextView textView = (CustomTextView) rootView.findViewById(R.id.tag_textview);
        // mutate() gives this view its own drawable state, so changing its stroke and color does
        // not recolor other views that use the same background resource.
        GradientDrawable drawable = (GradientDrawable) rootView.getBackground().mutate();
        View viewColor = rootView.findViewById(R.id.tag_color_view);
        ImageView imgSearch = (ImageView) rootView.findViewById(R.id.tag_icon);

        textView.setText(tagText);
        // On a dark background the stroke is width 0 and the fill is semi_transparent. On a light
        // one, grey_5 colors both the text and a 1dp border, over a transparent fill.
        if(mDarkBackground)
        {
            textView.setTextColor(resources.getColor(R.color.white_alpha80));
            drawable.setStroke(0, resources.getColor(R.color.semi_transparent));
            drawable.setColor(resources.getColor(R.color.semi_transparent));
        }
        else
        {
            int borderColor = resources.getColor(R.color.grey_5);
            textView.setTextColor(borderColor);
            drawable.setStroke((int) resources.getDimension(R.dimen.pixel_1dp), borderColor);
            drawable.setColor(resources.getColor(android.R.color.transparent));
        }

        if(mShowColor)
        {
            ViewHelper.showViews(viewColor);
            // A fresh drawable is set before it is mutated and tinted, so each tag paints
            // accentColor on its own copy of the shape.
            viewColor.setBackground(MBApplication.getResource().getDrawable(R.drawable.round_small_right_corner_rectangle));
            GradientDrawable shape = (GradientDrawable) viewColor.getBackground().mutate();
            shape.setColor(accentColor);
        }
        else
        {
            ViewHelper.removeViews(viewColor);
        }

        if(searchEnable)
        {
            ViewHelper.showViews(imgSearch);
            // The tint depends on the background: grey_7 when it is dark, grey_3 when it is light.
            ColorPainter.paint(imgSearch, mDarkBackground ? R.color.grey_7 : R.color.grey_3);
        }
        else
        {
            ViewHelper.removeViews(imgSearch);
        }
    }

    /**
     * textSize is a dimension resource id. getDimension returns pixels, so the size is set in
     * COMPLEX_UNIT_PX to avoid scaling it a second time. The core populate does not touch text
     * size, so the size set here stays.
     */
    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor,
                                int textSize)
    {
        CustomTextView textView = (CustomTextView) rootView.findViewById(R.id.tag_textview);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize));
        populate(rootView, resources, tagText, mDarkBackground, mShowColor, accentColor, false);
    }

    /**
     * Shows icon_imageview and loads the tagImage URL into it before the core styling. The search
     * icon ends up removed.
     */
    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor,
                                int textSize, String tagImage)
    {
        CustomTextView textView = (CustomTextView) rootView.findViewById(R.id.tag_textview);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize));
        AsyncCircularImageView iconImageView = (AsyncCircularImageView) rootView.findViewById(R.id.icon_imageview);

        ViewHelper.showViews(iconImageView);
        iconImageView.load(tagImage);

        populate(rootView, resources, tagText, mDarkBackground, mShowColor, accentColor, false);
    }

    /**
     * drawable is a resource id. The small icon is always tinted white_alpha80, whatever the
     * background.
     */
    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor,
                                int textSize, int drawable)
    {
        CustomTextView textView = (CustomTextView) rootView.findViewById(R.id.tag_textview);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize));
        ImageView iconImageView = (ImageView) rootView.findViewById(R.id.small_icon_imageview);

        ViewHelper.showViews(iconImageView);
        iconImageView.setImageResource(drawable);
        ColorPainter.paint(iconImageView, R.color.white_alpha80);

        populate(rootView, resources, tagText, mDarkBackground, mShowColor, accentColor, false);
    }

    /**
     * After the core populate, this overload overrides the background fill with accentColor and
     * removes the color strip. The order matters: the core call sets the fill and may show the
     * strip, so these steps must come after it.
     */
    public static void populate(View rootView, Resources resources,
                                String tagText, boolean mDarkBackground,
                                boolean mShowColor, int accentColor,
                                int textSize, boolean visibleIcon)
    {
        CustomTextView textView = (CustomTextView) rootView.findViewById(R.id.tag_textview);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize));

        ImageView selectedIcon = (ImageView) rootView.findViewById(R.id.selected_icon);

        // New LinearLayout params replace the old ones, so the text view's parent must be a
        // LinearLayout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if(visibleIcon)
        {
            ViewHelper.showViews(selectedIcon);
            ColorPainter.paint(selectedIcon, R.color.white);
            // With the icon shown, the margins are 5dp left and right and 10dp top and bottom.
            // Without it, all four margins are 10dp.
            lp.setMargins((int) resources.getDimension(R.dimen.pixel_5dp),
                    ViewHelper.getDimen(R.dimen.pixel_10dp),
                    (int) resources.getDimension(R.dimen.pixel_5dp),
                    ViewHelper.getDimen(R.dimen.pixel_10dp));
        }
        else
        {
            ViewHelper.removeViews(selectedIcon);
            lp.setMargins((int) resources.getDimension(R.dimen.pixel_10dp),
                    (int) resources.getDimension(R.dimen.pixel_10dp),
                    (int) resources.getDimension(R.dimen.pixel_10dp),
                    (int) resources.getDimension(R.dimen.pixel_10dp));
        }

        textView.setLayoutParams(lp);
        populate(rootView, resources, tagText, mDarkBackground, mShowColor, accentColor, false);

        // For example, with mShowColor and visibleIcon both true, the core call shows the strip
        // and fills with a light or dark color. This block then fills with accentColor and removes
        // the strip again.
        if(visibleIcon)
        {
            GradientDrawable shape = (GradientDrawable) rootView.getBackground().mutate();
            shape.setColor(accentColor);
            View viewColor = rootView.findViewById(R.id.tag_color_view);
            ViewHelper.removeViews(viewColor);
        }
    }
}
