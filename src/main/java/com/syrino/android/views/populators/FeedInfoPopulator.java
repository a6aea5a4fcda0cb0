/*
 * Fills a feed card's info row with the post creator's location, a dot separator and the post's
 * date, tinted to suit the card's background. populate stores the card first because getColorId
 * reads it. It then decides which of the three views to show from whether the location is blank
 * and from the layout mode. show and hide toggle the whole row at once.
 */
package com.syrino.android.views.populators;

import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class FeedInfoPopulator extends BaseFeedPopulator
{
    // LOCAL DATA
    private ImageView dotImageView;
    /**
     * These views are looked up once in the constructor, so the parent layout must contain
     * location_textview, date_textview and dot_imageview.
     */
    private CustomTextView locationTextView, dateTextView;

    // CONSTRUCTOR
    public FeedInfoPopulator(LinearLayout mParentLayout)
    {
        this.mParentLayout = mParentLayout;
        this.locationTextView = (CustomTextView) this.mParentLayout.findViewById(R.id.location_textview);
        this.dateTextView = (CustomTextView) this.mParentLayout.findViewById(R.id.date_textview);
        this.dotImageView = (ImageView) this.mParentLayout.findViewById(R.id.dot_imageview);
    }

    // PUBLIC METHODS
    public void populate(MBFragment fragment, FeedCard feedCard, int layoutType)
    {
        this.show();

        // This must be assigned before the getColorId call below, which reads mCard.
        mCard = feedCard;
        Resources resources = fragment.getResources();
        int color = getColorId();

        MemberData creator = mCard.feedData.post.creator;

        if(StringUtils.isBlank(creator.location))
        {
            // With no location the dot is removed as well, so the date stands alone; a
            // whitespace-only location counts as blank.
            ViewHelper.removeViews(locationTextView, dotImageView);
        }
        else
        {
            ViewHelper.showViews(locationTextView, dotImageView);

            ColorPainter.paint(dotImageView, color);

            locationTextView.setText(creator.location);
            locationTextView.setTextColor(resources.getColor(color));
        }

        if(layoutType == BaseFeedPopulator.MODE_COMPOSE)
        {
            // Compose mode hides the date and also the dot, even when the location branch above
            // has just shown it.
            ViewHelper.removeViews(dateTextView, dotImageView);
        }
        else if ( mCard.getPost().getType() == Post.Type.ARTICLE && layoutType == BaseFeedPopulator.MODE_DETAIL )
        {
            // Only an article opened in detail mode shows its update time, as the updated label
            // plus the server date converted to local time; every other case shows how long ago
            // the post was created.
            dateTextView.setText( MBApplication.getResource().getString( R.string.updated ) + " " + MBApplication.getTimeKeeper().convertServerDateToLocalDate( mCard.feedData.post.updatedAt ) );
            dateTextView.setTextColor(resources.getColor(color));
        }
        else
        {
            dateTextView.setText(MBApplication.getTimeKeeper().getRelativeDeltaForDisplay(mCard.feedData.post.createdAt));
            dateTextView.setTextColor(resources.getColor(color));
        }
    }

    @Override
    public int getColorId()
    {
        // Dark cards get translucent white text, but articles always use grey_5 whatever their
        // background.
        if( mCard.isDarkBackground() && mCard.getPost().getType() != Post.Type.ARTICLE)
        {
            return R.color.white_alpha80;
        }

        return R.color.grey_5;
    }

    // INTERFACE METHODS
    @Override
    public void show()
    {
        ViewHelper.showViews( mParentLayout );
    }

    @Override
    public void hide()
    {
        ViewHelper.removeViews( mParentLayout );
    }
}
