/*
 * Fills a poll feed card. It binds the shared title, response count and info row, then hands the
 * card to one of three poll-style populators picked by the post's poll type. The other two style
 * populators are hidden. The three style populators and the info populator are built here over the
 * same root layout; the profile, tag and bottom populators come from the caller. populate() must
 * assign mCard and mFragment before the style branch runs, because setPollBackground() and the
 * resource lookups read them. The user's stored answer for the post, if there is one, is looked up
 * on each bind and passed down to the chosen style populator.
 */
package com.syrino.android.views.populators;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Answer;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AutoResizeTextView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class PollViewPopulator extends BaseFeedPopulator
{
    /**
     * Answer built from the user's answered-post map entry for the current card's post id, or null
     * when the map has no entry for it.
     */
    private Answer   answer;
    private boolean  hasAnswered = false;
    /**
     * Card poll colour, written only by setPollBackground(). Only the swipe style receives it, so
     * it must be written before that populator runs.
     */
    private int      pollColor;
    private RelativeLayout pollLayout;
    private FrameLayout tipDarkView;
    private AutoResizeTextView titleText;

    private CustomTextView totalResponseText;
    private ImageView      votesDivider;

    private FeedProfilePopulator profilePopulator;
    private FeedTagLayoutPopulator tagLayoutPopulator;
    private FeedInfoPopulator infoPopulator;
    private RelativeLayout rootLayout;

    private PollSwipePopulator swipePopulator;
    private PollContinuousPopulator continuousPopulator;
    private PollPercentagePopulator percentagePopulator;
    private FeedBottomPopulator bottomPopulator;

    /**
     * Views are looked up once here. The root must contain the poll layout and the tip overlay
     * with these ids, and the three style populators receive this instance along with the root.
     */
    public PollViewPopulator(
            RelativeLayout rootLayout,
            FeedProfilePopulator profilePopulator,
            FeedTagLayoutPopulator tagLayoutPopulator,
            FeedBottomPopulator bottomPopulator)
    {
        this.rootLayout = rootLayout;

        // pollLayout is resolved first because the title, total-response text and divider are
        // looked up under it rather than under the root.
        this.pollLayout = (RelativeLayout) rootLayout.findViewById(R.id.poll_layout);
        this.tipDarkView = (FrameLayout) this.rootLayout.findViewById(R.id.tip_dark_view);
        this.titleText = (AutoResizeTextView) this.pollLayout.findViewById(R.id.poll_title_textview);
        this.totalResponseText = (CustomTextView) this.pollLayout.findViewById(R.id.total_response_textview);
        this.votesDivider = (ImageView) this.pollLayout.findViewById(R.id.votes_divider_imageview);

        this.swipePopulator = new PollSwipePopulator(this.rootLayout, this);
        this.continuousPopulator = new PollContinuousPopulator(this.rootLayout, this);
        this.percentagePopulator = new PollPercentagePopulator(this.rootLayout, this);
        this.infoPopulator = new FeedInfoPopulator((LinearLayout) this.rootLayout.findViewById(R.id.poll_info_layout));

        this.profilePopulator = profilePopulator;
        this.tagLayoutPopulator = tagLayoutPopulator;
        this.bottomPopulator = bottomPopulator;
    }

    /**
     * Rebinds reused views for one card. The type picks detail or simple mode and is forwarded to
     * the info, style and profile populators.
     */
    public void populate(
            MBFragment fragment,
            FeedCard card,
            int type)
    {
        show();

        this.mCard = card;
        this.mFragment = fragment;

        // Hide tip overlay view
        this.tipDarkView.setVisibility(View.GONE);

        // Fill answer object
        if (AppModel.getInstance().getUser().answeredPostMap.containsKey(card.getPostId()))
        {
            this.hasAnswered = true;
            this.answer = new Answer(AppModel.getInstance().getUser().answeredPostMap.get(card.getPostId()));
        }
        else
        {
            // Cleared on every bind, so a recycled view never passes the previous card's answer to
            // a style populator.
            this.answer = null;
        }

        // Set up title
        RelativeLayout.LayoutParams titleParams;
        // Detail mode shows the whole title; every other mode caps it at three lines with a
        // trailing ellipsis. Both branches build identical params, so only the line limit and
        // ellipsis differ.
        if (type == BaseFeedPopulator.MODE_DETAIL)
        {
            titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.titleText.setMaxLines(Integer.MAX_VALUE);
            this.titleText.setEllipsize(null);
        }
        else
        {
            titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.titleText.setMaxLines(3);
            this.titleText.setEllipsize(TextUtils.TruncateAt.END);
        }
        // 20dp on both sides, 10dp above, no bottom margin.
        titleParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp),
                               ViewHelper.getDimen(R.dimen.pixel_10dp),
                               ViewHelper.getDimen(R.dimen.pixel_20dp),
                               0);
        this.titleText.setLayoutParams(titleParams);

        // Setup text
        this.titleText.setMinTextSize(ViewHelper.getDimen(R.dimen.pixel_15dp));
        // The card's dark-background flag is passed along with the HTML title, and the text colour
        // is then forced to white.
        this.titleText.setTextAsHtml(card.getPostTitle(), card.isDarkBackground());
        this.titleText.setTextColor(ViewHelper.getColor(R.color.white));
        // Tapping the title opens the detail screen for this same card.
        this.titleText.setOnClickListener(v -> openDetail(card, v));

        // Total response
        this.totalResponseText.setText(this.mFragment.getResources().getString(R.string.total_response, card.getTotalResponse()));
        this.totalResponseText.setTextColor(ViewHelper.getColor(R.color.white_alpha80));

        // Votes divider
        ColorPainter.paint(this.votesDivider, R.color.white_alpha80);

        // Set up info layout
        this.infoPopulator.populate(this.mFragment, this.mCard, type);

        // Select poll type layout to populate and hide the rest
        switch (card.getPost().getPollType())
        {
            // setPollBackground() runs first because it stores pollColor, which is then passed to
            // the swipe populator. A poll type outside these three cases leaves all three style
            // layouts as they were.
            case SWIPE:
                this.setPollBackground();
                this.swipePopulator.populate(this.mFragment, this.mCard, type, this.answer, this.pollColor);
                this.continuousPopulator.hide();
                this.percentagePopulator.hide();
                break;

            // Continuous polls get a white root background and receive no poll colour.
            case CONTINUOUS:
                this.setWhiteBackground();
                this.continuousPopulator.populate(this.mFragment, this.mCard, type, this.answer);
                this.swipePopulator.hide();
                this.percentagePopulator.hide();
                break;

            // Percentage polls use the poll colour as background, but the colour is not passed
            // down to their populator.
            case PERCENTAGE:
                this.setPollBackground();
                this.percentagePopulator.populate(this.mFragment, this.mCard, type, this.answer);
                this.continuousPopulator.hide();
                this.swipePopulator.hide();
                break;
        }

        // Set up profile layout
        this.profilePopulator.populate(this.mFragment, this.mCard, type);

        // Set up tags
        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tags sit below the profile row, 20dp in from the left and 10dp down. getDimension()
        // returns a float in pixels, which the cast truncates.
        tagParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), 0, 0);
        tagParams.addRule(RelativeLayout.BELOW, R.id.profile_layout);
        this.tagLayoutPopulator.setLayoutParams(tagParams);
        this.tagLayoutPopulator.populate(this.mFragment, this.mCard);

        // Set up bottom layout
        if (type == BaseFeedPopulator.MODE_SIMPLE)
        {
            // Only simple mode shows the bottom bar; detail and any other mode hide it.
            this.bottomPopulator.populate(this.mFragment, this.mCard);
        }
        else
        {
            this.bottomPopulator.hide();
        }
    }

    /**
     * Opens FeedDetailFragment for the card through the main activity. The view argument is not
     * read; it only fits the click-listener shape.
     */
    static void openDetail(FeedCard card, View view)
    {
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    private void setWhiteBackground()
    {
        this.rootLayout.setBackgroundColor(this.mFragment.getResources().getColor(R.color.white));
    }

    /**
     * Reads the colour from mCard, so it only gives a valid result after populate() has assigned
     * the card.
     */
    private void setPollBackground()
    {
        this.pollColor = this.mCard.getPollColor();
        this.rootLayout.setBackgroundColor(this.pollColor);
    }

    @Override public int getColorId()
    {
        return 0;
    }

    @Override public void show()
    {
        ViewHelper.showViews(this.pollLayout);
    }

    /**
     * Counterpart of show() and affects only pollLayout. The style, profile, tag and bottom
     * populators are not hidden here.
     */
    @Override public void hide()
    {
        ViewHelper.removeViews(this.pollLayout);
    }
}
