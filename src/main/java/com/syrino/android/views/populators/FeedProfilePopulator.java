/*
 * Fills the creator block of a feed card with the avatar, full name and profession, setting sizes,
 * margins, colors and click behaviour from the layout mode and post type. populate serves the
 * regular feed layouts, while populateForArticleTop and populateForArticleBottom lay out the same
 * views for an article's header and footer. Each entry point shows the block and stores the card
 * before reading it. The open methods push a ProfileFragment for the creator onto the main
 * activity.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

public class FeedProfilePopulator extends BaseFeedPopulator
{
    // LOCAL DATA
    private LinearLayout infoLayout;
    private AsyncCircularImageView avatarImageView;
    /**
     * These are looked up once from the parent, which must contain avatar_image_view,
     * name_textview, job_textview and info_layout.
     */
    private CustomTextView nameTextView, jobTextView;

    // CONSTRUCTOR
    public FeedProfilePopulator(LinearLayout mParentLayout)
    {
        this.mParentLayout = mParentLayout;
        this.avatarImageView = (AsyncCircularImageView) this.mParentLayout.findViewById(R.id.avatar_image_view);
        this.nameTextView = (CustomTextView) mParentLayout.findViewById(R.id.name_textview);
        this.jobTextView = (CustomTextView) mParentLayout.findViewById(R.id.job_textview);
        this.infoLayout = (LinearLayout) mParentLayout.findViewById(R.id.info_layout);
    }

    // PUBLIC METHODS
    public void populate(MBFragment fragment, FeedCard feedCard, int layoutType)
    {
        this.show();

        mCard = feedCard;

        // Place the profile below the action text
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // -2 is WRAP_CONTENT for both sides; these RelativeLayout params place the block 15dp
        // below action_textview, so they only apply when the parent sits in a RelativeLayout
        // holding that view.
        layoutParams.setMargins(0, ViewHelper.getDimen(R.dimen.pixel_15dp), 0, 0);
        layoutParams.addRule( RelativeLayout.BELOW, R.id.action_textview );
        mParentLayout.setLayoutParams(layoutParams);

        // The creator
        MemberData creator = mCard.feedData.post.creator;
        boolean isForDarkBackground;
        if( mCard.getPost().getType() == Post.Type.ARTICLE )
        {
            // Articles count as dark only in simple mode, events only in simple mode with an
            // image, and all other posts follow the card's own flag. For example, an event in
            // simple mode without an image gets black name text and a grey_4 border.
            isForDarkBackground = layoutType == BaseFeedPopulator.MODE_SIMPLE;
        }
        else if( mCard.getPost().getType() == Post.Type.EVENT )
        {
            isForDarkBackground = layoutType == BaseFeedPopulator.MODE_SIMPLE && mCard.isImageAvailable();
        }
        else
        {
            isForDarkBackground = mCard.isDarkBackground();
        }

        // Colors
        int nameColor = isForDarkBackground ? R.color.white : R.color.black;
        int jobColor  = isForDarkBackground ? R.color.white_alpha80 : R.color.grey_4;

        // Avatar
        LinearLayout.LayoutParams avatarLayoutParams;
        // Detail mode uses a 60dp avatar and all other modes use 50dp, both with a 20dp left
        // margin.
        if(layoutType == BaseFeedPopulator.MODE_DETAIL)
        {
            avatarLayoutParams = new LinearLayout.LayoutParams(ViewHelper.getDimen(R.dimen.pixel_60dp),
                    ViewHelper.getDimen(R.dimen.pixel_60dp));
        }
        else
        {
            avatarLayoutParams = new LinearLayout.LayoutParams(ViewHelper.getDimen(R.dimen.pixel_50dp),
                    ViewHelper.getDimen(R.dimen.pixel_50dp));
        }

        avatarLayoutParams.setMargins( ViewHelper.getDimen( R.dimen.pixel_20dp ), 0, 0, 0 );
        avatarImageView.setLayoutParams(avatarLayoutParams);

        avatarImageView.load(creator.avatarUrl);

        // The whole block becomes clickable only when content clicks are enabled and the mode is
        // not compose; there is no else branch, so a listener attached by an earlier call on this
        // view stays in place.
        if ( layoutType != BaseFeedPopulator.MODE_COMPOSE && mCard.isContentClickEnabled() )
        {
            mParentLayout.setOnClickListener( view -> openProfileFromFeed( creator, view ) );
        }
        avatarImageView.setBorderOverlay( true );
        avatarImageView.setBorderColor( ViewHelper.getColor( isForDarkBackground ? R.color.grey_7 : R.color.grey_4 ) );
        // A 2dp border marks creators the current user follows; everyone else gets an explicit 0dp
        // border, so a reused view drops a border set earlier.
        if ( AppModel.getInstance().getUser().followedMemberMap.containsKey( creator.id ) )
        {
            avatarImageView.setBorderWidth( ViewHelper.getDimen( R.dimen.pixel_2dp ) );
        }
        else
        {
            avatarImageView.setBorderWidth( ViewHelper.getDimen( R.dimen.pixel_0dp ) );
        }

        int dateMargin = ViewHelper.getDimen( R.dimen.pixel_20dp );
        // Events reserve 80dp to the right of the name instead of 20dp; the name's existing params
        // object is changed in place.
        if( mCard.getPost().getType() == Post.Type.EVENT )
        {
            dateMargin = ViewHelper.getDimen( R.dimen.pixel_80dp );
        }
        LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
        nameLayoutParams.setMargins( 0, 0, dateMargin, 0 );

       // Name
        nameTextView.setText( mCard.feedData.post.creator.firstName + " " + mCard.feedData.post.creator.lastName );
        nameTextView.setTextColor( MBApplication.getResource().getColor( nameColor ) );

        // Job
        if(MemberUtil.hasProfession(creator))
        {
            jobTextView.setVisibility( View.VISIBLE );
            // The profession title is upper-cased; without a profession the job line is set to
            // GONE so it takes no space.
            jobTextView.setText( MemberUtil.getProfessionTitle( creator ).toUpperCase() );
            jobTextView.setTextColor( ViewHelper.getColor( jobColor ) );
        }
        else
        {
            jobTextView.setVisibility( View.GONE );
        }
    }

    static void openProfileFromFeed(MemberData memberData, View view)
    {
        // The tap is logged to analytics before the profile opens; the two article variants send
        // no such event.
        Analytics.sendGAEvent( "user_gesture_interaction", "button_pressed", "post_creator_profile" );

        MBApplication.getMainActivity().showFragment( ProfileFragment.newInstance( new ProfileInfo( memberData ) ) );
    }

    // PUBLIC METHODS
    public void populateForArticleTop(MBFragment fragment, FeedCard feedCard)
    {
        this.show();

        mCard = feedCard;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        // This places the block 20dp from the left and 175dp from the top; getDimension returns a
        // float, and the cast truncates it to whole pixels.
        layoutParams.setMargins( ViewHelper.getDimen(R.dimen.pixel_20dp), (int)MBApplication.getResource().getDimension(R.dimen.pixel_175dp), 0, 0);
        mParentLayout.setLayoutParams(layoutParams);

        // -1 is MATCH_PARENT, so the info column fills the remaining width, offset 10dp from the
        // left and top.
        LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        infoLayoutParams.setMargins( (int)MBApplication.getResource().getDimension(R.dimen.pixel_10dp),
                (int)MBApplication.getResource().getDimension(R.dimen.pixel_10dp), 0, 0);
        infoLayout.setLayoutParams( infoLayoutParams );

        // The creator
        MemberData member = mCard.feedData.post.creator;

        // Avatar
        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(ViewHelper.getDimen(R.dimen.pixel_90dp),
                ViewHelper.getDimen(R.dimen.pixel_90dp));

        // New params with no margins replace the 20dp left margin that populate may have set on
        // this avatar.
        avatarImageView.setLayoutParams(avatarLayoutParams);

        avatarImageView.load(member.avatarUrl);

        // In the header only the avatar opens the profile, not the whole block.
        avatarImageView.setOnClickListener(view -> openProfileFromArticleTop(member, view));

        // Name
        nameTextView.setText( member.firstName + " " + member.lastName );
        nameTextView.setTextColor( fragment.getResources().getColor( R.color.black ) );

        // Profession
        ViewHelper.removeViews( jobTextView );
    }

    static void openProfileFromArticleTop(MemberData memberData, View view)
    {
        MBApplication.getMainActivity().showFragment( ProfileFragment.newInstance( new ProfileInfo( memberData ) ) );
    }

    // PUBLIC METHODS
    public void populateForArticleBottom(MBFragment fragment, FeedCard feedCard)
    {
        this.show();

        mCard = feedCard;

        // Article creator
        MemberData articleCreator = mCard.feedData.post.creator;

        // Avatar
        avatarImageView.load(articleCreator.avatarUrl);

        // The footer variant keeps whatever layout params the views already have; it only loads
        // the avatar and wires the avatar's click.
        avatarImageView.setOnClickListener(view -> openProfileFromArticleBottom(articleCreator, view));

        // Name
        nameTextView.setText( articleCreator.firstName + " " + articleCreator.lastName );
        nameTextView.setTextColor( fragment.getResources().getColor( R.color.black ) );

        // Profession
        if(MemberUtil.hasProfession(articleCreator))
        {
            jobTextView.setVisibility( View.VISIBLE );
            jobTextView.setText( MemberUtil.getProfessionTitle( articleCreator ).toUpperCase() );
            // The profession is shown in background_grey here, while the name stays black.
            jobTextView.setTextColor( fragment.getResources().getColor( R.color.background_grey ) );
        }
        else
        {
            jobTextView.setVisibility( View.GONE );
        }
    }

    static void openProfileFromArticleBottom(MemberData memberData, View view)
    {
        MBApplication.getMainActivity().showFragment( ProfileFragment.newInstance( new ProfileInfo( memberData ) ) );
    }

    @Override
    public int getColorId()
    {
        // Light cards that are not articles use dark grey text; dark cards and every article use
        // the feed grey.
        if( !mCard.isDarkBackground() && mCard.getPost().getType() != Post.Type.ARTICLE )
        {
            return R.color.text_dark_grey;
        }

        return R.color.text_feed_grey;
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
