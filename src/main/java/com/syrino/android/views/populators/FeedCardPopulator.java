/*
 * Binds one feed card view by coordinating a set of sub-populators. The constructor builds the
 * profile, tag and bottom-row populators from their child layouts. It hands those same three
 * instances to each of the five content populators for tips, articles, events, prompts and polls,
 * so all five share one profile, tag and bottom row. populate stores the card, and bindCardContent
 * sizes the card's root layout and lets the populator for the post type fill it while hiding the
 * others. Finally, populateActionText shows or removes the action line. The view and fragment are
 * fixed at construction, so one instance can be rebound to card after card.
 */
package com.syrino.android.views.populators;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class FeedCardPopulator
{
    private static final String TAG = FeedCardPopulator.class.getSimpleName ();

    private RelativeLayout parentLayout;
    private TipViewPopulator tipPopulator;
    private ArticleViewPopulator articlePopulator;
    private EventViewPopulator eventPopulator;
    private PromptViewPopulator promptPopulator;
    private PollViewPopulator pollPopulator;
    private FeedProfilePopulator profilePopulator;
    private FeedTagLayoutPopulator tagPopulator;
    private FeedBottomPopulator bottomPopulator;
    /**
     * Last card passed to populate; it stays null until the first call.
     */
    private FeedCard feedCard;

    private CustomTextView actionTextView;

    private MBFragment fragment;

    /**
     * The view must be a RelativeLayout that contains profile_layout, tag_layout, bottom_layout
     * and action_textview, because each is looked up and cast here.
     */
    public FeedCardPopulator (View view, MBFragment fragment)
    {
        this.parentLayout = (RelativeLayout) view;
        this.profilePopulator = new FeedProfilePopulator ((LinearLayout) view.findViewById (R.id.profile_layout));

        this.tagPopulator = new FeedTagLayoutPopulator ((HorizontalScrollView) view.findViewById (R.id.tag_layout));

        this.bottomPopulator = new FeedBottomPopulator ((RelativeLayout) view.findViewById (R.id.bottom_layout));

        this.tipPopulator = new TipViewPopulator (
                this.parentLayout,
                this.profilePopulator,
                this.tagPopulator,
                this.bottomPopulator);

        this.articlePopulator = new ArticleViewPopulator (
                this.parentLayout,
                this.profilePopulator,
                this.tagPopulator,
                this.bottomPopulator);

        this.eventPopulator = new EventViewPopulator (
                this.parentLayout,
                this.profilePopulator,
                this.tagPopulator,
                this.bottomPopulator);

        this.promptPopulator = new PromptViewPopulator (
                this.parentLayout,
                this.profilePopulator,
                this.tagPopulator,
                this.bottomPopulator);

        this.pollPopulator = new PollViewPopulator (
                this.parentLayout,
                this.profilePopulator,
                this.tagPopulator,
                this.bottomPopulator);

        this.actionTextView = (CustomTextView) view.findViewById (R.id.action_textview);

        this.fragment = fragment;
    }

    /**
     * Returns the shared tag populator that every content populator also uses.
     */
    public FeedTagLayoutPopulator getTagPopulator ()
    {
        return this.tagPopulator;
    }

    /**
     * Mode picks layout variants. Mode 1 enables the action text, and mode 2 forces
     * wrap-content height (see bindCardContent).
     */
    public void populate (FeedCard card, int mode)
    {
        // Stored before binding because populateActionText reads the card from this field rather
        // than from a parameter.
        this.feedCard = card;

        this.bindCardContent (this.feedCard, mode);
        this.populateActionText (mode);
    }

    public RelativeLayout getParentLayout ()
    {
        return parentLayout;
    }

    public TipViewPopulator getTipViewPopulator ()
    {
        return this.tipPopulator;
    }

    public FeedCard getFeedCard ()
    {
        return this.feedCard;
    }

    /**
     * Height is set only when the root's current params are AbsListView or RecyclerView params.
     * For any other kind the height is left alone, and only the minimum-height and content steps
     * below run.
     */
    private void bindCardContent (FeedCard feedCard, int mode)
    {
        // Both branches apply the same height rules and differ only in building params of the
        // class the root already uses.
        if (this.parentLayout.getLayoutParams () instanceof AbsListView.LayoutParams)
        {
            // Wrap-content applies to a tip without an image, unless it is a link block in
            // mode 1, and to any card in mode 2. For example, an imageless link-block tip
            // in mode 1 gets the fixed 562dp height. The same tip in mode 3 wraps.
            if ( (feedCard.getPost ().getType () == Post.Type.TIP && !feedCard.isImageAvailable () &&
                    (!feedCard.isLinkBlock () || mode != BaseFeedPopulator.MODE_SIMPLE)) || mode == BaseFeedPopulator.MODE_DETAIL)
            {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                this.parentLayout.setLayoutParams (lp);
            }
            else if (feedCard.getPost ().getType () == Post.Type.EVENT)
            {
                // Events wrap their content whatever the mode or image.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                this.parentLayout.setLayoutParams (lp);
            }
            else
            {
                // Reached by articles, polls and prompts outside mode 2, by tips with an image
                // outside mode 2, and by imageless link-block tips in mode 1; in mode 2 the first
                // branch has already caught every card.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, ViewHelper.getDimen (R.dimen.pixel_562dp));
                this.parentLayout.setLayoutParams (lp);
            }
        }
        else if (this.parentLayout.getLayoutParams () instanceof RecyclerView.LayoutParams)
        {
            // Same rule as the AbsListView branch above, built with RecyclerView params.
            if ( (feedCard.getPost ().getType () == Post.Type.TIP && !feedCard.isImageAvailable () &&
                    (!feedCard.isLinkBlock () || mode != BaseFeedPopulator.MODE_SIMPLE)) || mode == BaseFeedPopulator.MODE_DETAIL)
            {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                this.parentLayout.setLayoutParams (lp);
            }
            else if (feedCard.getPost ().getType () == Post.Type.EVENT)
            {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                this.parentLayout.setLayoutParams (lp);
            }
            else
            {
                RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams (RecyclerView.LayoutParams.MATCH_PARENT, ViewHelper.getDimen (R.dimen.pixel_562dp));
                this.parentLayout.setLayoutParams (lp);
            }
        }

        // Tips and events with an image in mode 2 get a 400dp minimum on top of their
        // wrap-content height.
        if ( (feedCard.getPost ().getType () == Post.Type.TIP ||
                feedCard.getPost ().getType () == Post.Type.EVENT) &&
                feedCard.isImageAvailable () && mode == BaseFeedPopulator.MODE_DETAIL)
        {
            this.parentLayout.setMinimumHeight (ViewHelper.getDimen (R.dimen.pixel_400dp));
        }

        // Prompts are handled before the switch, and their populate takes no mode. A type
        // outside these five leaves every content populator as it was after the previous bind.
        if (feedCard.getPost ().getType () == Post.Type.PROMPT)
        {
            // The prompt populator gets only the fragment and the card.
            this.promptPopulator.populate(this.fragment, feedCard);
            this.articlePopulator.hide ();
            this.tipPopulator.hide ();
            this.pollPopulator.hide ();
            this.eventPopulator.hide ();
        }
        else
        {
            // Each case fills one content populator and hides the other four, so content from a
            // different type bound earlier on this view does not stay visible.
            switch (feedCard.getPost ().getType ())
            {
                case TIP:
                    this.tipPopulator.populate (this.fragment, feedCard, mode);
                    this.articlePopulator.hide ();
                    this.promptPopulator.hide ();
                    this.pollPopulator.hide ();
                    this.eventPopulator.hide ();
                    break;
                case ARTICLE:
                    this.articlePopulator.populate (this.fragment, feedCard, mode);
                    this.tipPopulator.hide ();
                    this.promptPopulator.hide ();
                    this.pollPopulator.hide ();
                    this.eventPopulator.hide ();
                    break;
                case POLL:
                    this.pollPopulator.populate (this.fragment, feedCard, mode);
                    this.articlePopulator.hide ();
                    this.tipPopulator.hide ();
                    this.promptPopulator.hide ();
                    this.eventPopulator.hide ();
                    break;
                case EVENT:
                    this.eventPopulator.populate (this.fragment, feedCard, mode);
                    this.articlePopulator.hide ();
                    this.tipPopulator.hide ();
                    this.promptPopulator.hide ();
                    this.pollPopulator.hide ();
                    break;
            }
        }
    }

    /**
     * Action text appears only in mode 1 and only when it is not blank. Otherwise it is
     * removed. Articles get white_alpha80 here even on a light background, unlike the bottom row.
     */
    private void populateActionText (int mode)
    {
        // Outside mode 1 the text view is removed and nothing else about it is touched.
        if (mode == BaseFeedPopulator.MODE_SIMPLE)
        {
            // The view is shown up front, then either removed again for blank text or shown once
            // more below.
            ViewHelper.showViews (this.actionTextView);
            // Example: a poll on a light background gets grey_5, while the same poll on a dark
            // background, or any article, gets white_alpha80.
            int colorId = (this.feedCard.isDarkBackground () || this.feedCard.getPost ().getType () == Post.Type.ARTICLE) ?
                    R.color.white_alpha80 : R.color.grey_5;

            // StringUtils.isBlank treats null, empty and whitespace-only text alike, so any of
            // them removes the view.
            if (StringUtils.isBlank (this.feedCard.getActionText ()))
            {
                ViewHelper.removeViews (this.actionTextView);
            }
            else
            {
                ViewHelper.showViews (this.actionTextView);
                // Margins go left, top, right, bottom: 20dp and 15dp, then 90dp on the right for
                // events or 20dp for other types, and 0 at the bottom. The cast requires the text
                // view's parent to be a RelativeLayout.
                if (this.feedCard.getPost ().getType () == Post.Type.EVENT)
                {
                    ((RelativeLayout.LayoutParams) this.actionTextView.getLayoutParams ()).setMargins (ViewHelper.getDimen (R.dimen.pixel_20dp),
                            ViewHelper.getDimen (R.dimen.pixel_15dp), ViewHelper.getDimen (R.dimen.pixel_90dp), 0);
                }
                else
                {
                    ((RelativeLayout.LayoutParams) this.actionTextView.getLayoutParams ()).setMargins (ViewHelper.getDimen (R.dimen.pixel_20dp),
                            ViewHelper.getDimen (R.dimen.pixel_15dp), ViewHelper.getDimen (R.dimen.pixel_20dp), 0);
                }

                // Text and colour are set only in the non-blank branch, so a removed view keeps
                // whatever text it last showed.
                this.actionTextView.setText (feedCard.getActionText ());
                this.actionTextView.setTextColor (this.fragment.getResources ().getColor (colorId));
            }
        }
        else
        {
            ViewHelper.removeViews (this.actionTextView);
        }
    }
}
