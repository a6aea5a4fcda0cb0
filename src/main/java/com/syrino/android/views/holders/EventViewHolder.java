/*
 * Holds the views of one event row for PaginatedRecyclerViewAdapter. It looks up the date pile,
 * time, title, content layout and progress bar by id once, at construction. It reports the spinner
 * as its loading view and contentLayout as its content view.
 */
package com.syrino.android.views.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.populators.EventDateLabelPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;

public class EventViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder
{
    public RelativeLayout             contentLayout;
    public EventDateLabelPopulator    datePilePopulator;
    public CustomTextView             eventTimeTextView;
    public CustomTextView             eventTitleTextView;
    public ProgressBar                spinner;

    public EventViewHolder(View v)
    {
        super(v);
        // The date-pile FrameLayout is wrapped in an EventDateLabelPopulator, so callers fill the
        // date label through that object rather than through raw child views.
        datePilePopulator   = new EventDateLabelPopulator((FrameLayout) v.findViewById(R.id.date_pile_layout));
        eventTimeTextView   = (CustomTextView) v.findViewById(R.id.date_time_textview);
        eventTitleTextView  = (CustomTextView) v.findViewById(R.id.event_title_textview);
        contentLayout       = (RelativeLayout) v.findViewById(R.id.content_layout);
        spinner             = (ProgressBar) v.findViewById(R.id.progress_bar);
        // The spinner is tinted grey_7 once here, so rebinding the holder to new data does not
        // have to repaint it.
        ColorPainter.paintLoadingProgressBar(spinner, R.color.grey_7);
    }

    /**
     * The two overrides return the views that the adapter's ViewHolder type asks for: the spinner
     * while loading and contentLayout for loaded content.
     */
    @Override
    public View getLoadingView()
    {
        return spinner;
    }

    @Override
    public View getContentView()
    {
        return contentLayout;
    }
}
