/*
 * Styles an event's month and day badge from the user's reply and the current community's color.
 * populate() shows the container and then picks the background and colors. A YES reply gets a fill
 * in the community color with white text. A NO reply gets a grey outline, and any other reply gets
 * an outline in the community color. Over a filled background, NO and other replies get a
 * translucent white fill with white text. It then writes the upper-cased start month and the start
 * day.
 */
package com.syrino.android.views.populators;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.Event;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class EventDateLabelPopulator
{

    private static final String logTag = BaseFeedPopulator.class.getSimpleName();

    private FrameLayout container;

    private CustomTextView monthText;
    private CustomTextView dayText;

    /**
     * Keeps the badge container and finds its month and day text views once.
     */
    public EventDateLabelPopulator(FrameLayout holder)
    {
        container = holder;

        monthText = (CustomTextView)holder.findViewById(R.id.month_textview);
        dayText = (CustomTextView)holder.findViewById(R.id.day_textview);
    }

    /**
     * isFilledBg matters only for replies other than YES; a YES badge looks the same on any
     * background.
     */
    public void populate(MBFragment fragment, Event event, boolean isFilledBg)
    {
        show();

        // The community's background color string is used by the YES fill and by the default
        // outline and text.
        Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
        switch (event.getResponse())
        {
            case YES:
                container.setBackground(ViewHelper.getDrawable(R.drawable.round_small_corner_rectangle_fill));
                // Each case first sets a new background and then casts it, so the drawable named
                // there must be a GradientDrawable.
                ColorPainter.paint(((GradientDrawable)container.getBackground()), community.getBgColor());
                monthText.setTextColor(ViewHelper.getColor(R.color.white));
                dayText.setTextColor(ViewHelper.getColor(R.color.white));
                break;
            case NO:
                if (isFilledBg)
                {
                    applyFilledStyle();
                }
                else
                {
                    container.setBackground(ViewHelper.getDrawable(R.drawable.round_small_corner_rectangle));
                    ((GradientDrawable)container.getBackground()).setStroke(ViewHelper.getDimen(R.dimen.pixel_1dp), ViewHelper.getColor(R.color.grey_5));
                    monthText.setTextColor(ViewHelper.getColor(R.color.grey_5));
                    dayText.setTextColor(ViewHelper.getColor(R.color.grey_5));
                }
                break;
            // Covers every reply other than YES and NO.
            default:
                if (isFilledBg)
                {
                    applyFilledStyle();
                }
                else
                {
                    container.setBackground(ViewHelper.getDrawable(R.drawable.round_small_corner_rectangle));
                    ((GradientDrawable)container.getBackground()).setStroke(ViewHelper.getDimen(R.dimen.pixel_1dp), ViewHelper.parseColor(community.getBgColor()));
                    monthText.setTextColor(ViewHelper.parseColor(community.getBgColor()));
                    dayText.setTextColor(ViewHelper.parseColor(community.getBgColor()));
                }
                break;
        }

        // The month is upper-cased for display; the day is shown as given.
        monthText.setText(event.getStartMonth().toUpperCase());
        dayText.setText(event.getStartDay());
    }

    public void show()
    {
        ViewHelper.showViews(container);
    }

    public void hide()
    {
        ViewHelper.removeViews(container);
    }

    public void setOnClickListener(View.OnClickListener listener)
    {
        container.setOnClickListener(listener);
    }

    /**
     * Shared by the NO and default cases when the badge sits on a filled background.
     */
    private void applyFilledStyle()
    {
        container.setBackground(ViewHelper.getDrawable(R.drawable.round_small_corner_rectangle_fill));
        ColorPainter.paint(((GradientDrawable)container.getBackground()), R.color.white_alpha60);
        monthText.setTextColor(ViewHelper.getColor(R.color.white));
        dayText.setTextColor(ViewHelper.getColor(R.color.white));
    }
}
