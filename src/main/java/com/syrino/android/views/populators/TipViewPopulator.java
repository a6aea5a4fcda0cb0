/*
 * Fills a feed card's tip layout for simple, detail and compose modes: the background image, post
 * text, embedded link, profile row, tag row, bottom bar and info row. The constructor looks up the
 * child views once and keeps the sub-populators the caller passes in. populate picks visibility
 * and builds new layout params for each block, anchoring blocks to one another by view id, then
 * hands the card to each sub-populator. The static methods open an image dialog or the feed detail
 * fragment through the main activity.
 */
package com.syrino.android.views.populators;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.dialogs.ViewImageDialog;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.holders.LinkViewHolder;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class TipViewPopulator extends BaseFeedPopulator
{
    /**
     * Some children are looked up from rootLayout and others from tipLayout. The ids must exist
     * under the view each lookup uses.
     */
    private RelativeLayout rootLayout;
    private RelativeLayout tipLayout;
    public AsyncImageView tipBgImageView;
    private FrameLayout tipDarkView;
    public CustomTextView tipTextView;
    public View tipOverlay;
    private FeedProfilePopulator profilePopulator;
    private FeedTagLayoutPopulator tagLayoutPopulator;
    private FeedBottomPopulator bottomPopulator;
    private LinkViewHolder linkViewHolder;
    private FeedInfoPopulator infoPopulator;
    private View detailTapView;
    private RelativeLayout linkLayout;


    /**
     * The profile, tag and bottom populators come from the caller. The link holder and info
     * populator are built here from views inside tipLayout.
     */
    public TipViewPopulator(RelativeLayout layout,
                            FeedProfilePopulator profilePopulator,
                            FeedTagLayoutPopulator tagLayoutPopulator,
                            FeedBottomPopulator bottomPopulator)
    {
        rootLayout = layout;
        tipLayout = (RelativeLayout) rootLayout.findViewById(R.id.tip_layout);
        tipBgImageView = (AsyncImageView) rootLayout.findViewById(R.id.tip_image_view);
        tipDarkView = (FrameLayout) rootLayout.findViewById(R.id.tip_dark_view);
        tipTextView = (CustomTextView) tipLayout.findViewById(R.id.tip_textview);
        tipOverlay = tipLayout.findViewById(R.id.tip_overlay_view);
        linkLayout = (RelativeLayout) tipLayout.findViewById(R.id.link_layout);
        linkViewHolder = new LinkViewHolder(linkLayout);

        this.profilePopulator = profilePopulator;
        this.tagLayoutPopulator = tagLayoutPopulator;
        this.bottomPopulator = bottomPopulator;

        LinearLayout infoView = (LinearLayout) tipLayout.findViewById(R.id.tip_info_layout);
        infoPopulator = new FeedInfoPopulator(infoView);

        detailTapView = rootLayout.findViewById(R.id.detail_tap_view);
    }

    public void populate(MBFragment fragment, FeedCard card, int layout)
    {
        // Nothing is done for a detached fragment, because the code below reads colors through
        // fragment.getResources().
        if (!fragment.isAdded())
        {
            return;
        }

        // show() comes first, to re-add the tip layout, image and text that an earlier hide()
        // removed.
        show();

        int backgroundColor = card.isDarkBackground() ? R.color.transparent : R.color.white;
        rootLayout.setBackgroundColor(fragment.getResources().getColor(backgroundColor));

        // A background image is shown only in simple mode when the card has one. Otherwise both
        // the image and its dark overlay are removed.
        if(card.isImageAvailable() && layout == BaseFeedPopulator.MODE_SIMPLE)
        {
            ViewHelper.showViews(tipBgImageView);
            // A cached bitmap is used directly. Otherwise the image URL is loaded with a dark
            // placeholder, and the blur URL is preloaded.
            if(card.getBgBitmap() != null)
            {
                tipBgImageView.setImageBitmap(card.getBgBitmap());
            }
            else
            {
                tipBgImageView.load(card.getImageUrl(), R.drawable.dark_rectangle);
                AssetLoader.preloadImage(card.getBlurImageUrl());
            }

            tipBgImageView.setOnClickListener(TipViewCardImageClickListener.create(card));
            ViewHelper.showViews(tipDarkView);
        }
        else
        {
            ViewHelper.removeViews(tipBgImageView, tipDarkView);
        }

        // Compose mode skips the text and link setup entirely, so their content and the link's
        // visibility are left as they were.
        if(layout != BaseFeedPopulator.MODE_COMPOSE)
        {
            populateText(fragment, card, layout);

            if(card.isLinkBlock())
            {
                ViewHelper.showViews(linkLayout);
                GeneralViewPopulator.populateLinkView(fragment, layout, this.linkViewHolder,
                                                      card.feedData.post.embeddedLink,
                                                      R.id.tip_textview);
            }
            else
            {
                ViewHelper.removeViews(linkLayout);
            }
        }

        // Profile top margin by mode: 60dp in detail, 30dp in compose. In simple mode it is 15dp
        // and the row sits below action_textview.
        RelativeLayout.LayoutParams profilePopulatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (layout == BaseFeedPopulator.MODE_DETAIL)
        {
            profilePopulatorParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_60dp), 0, 0);
        }
        else if(layout == BaseFeedPopulator.MODE_COMPOSE)
        {
            profilePopulatorParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_30dp), 0, 0);
        }
        else
        {
            profilePopulatorParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_15dp), 0, 0);
            profilePopulatorParams.addRule(RelativeLayout.BELOW, R.id.action_textview);
        }
        profilePopulator.setLayoutParams(profilePopulatorParams);
        profilePopulator.populate(fragment, card, layout);

        tagLayoutPopulator.show();
        // New params are built on every call, so rules from an earlier binding of a reused view do
        // not carry over. The tag row sits 20dp from the left and 10dp below profile_layout.
        RelativeLayout.LayoutParams tagLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), 0, 0);
        tagLayoutParams.addRule(RelativeLayout.BELOW, R.id.profile_layout);
        tagLayoutPopulator.setLayoutParams(tagLayoutParams);
        tagLayoutPopulator.populate(fragment, card);

        // The bottom bar appears only in simple mode and is hidden in every other mode.
        if(layout == BaseFeedPopulator.MODE_SIMPLE)
        {
            bottomPopulator.populate(fragment, card);
        }
        else
        {
            bottomPopulator.hide();
        }

        // info holder
        if(layout == BaseFeedPopulator.MODE_COMPOSE)
        {
            this.infoPopulator.hide();
        }
        else
        {
            RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // The first matching case wins. In simple mode a link block anchors the info row below
            // the text, even when there is also an image. A simple image card pins it to the
            // parent bottom with a 64dp bottom margin. A detail image card with blank text uses a
            // 300dp top margin and no anchor. Every other case puts it below the text with a 75dp
            // bottom margin.
            if(card.isLinkBlock() && layout == BaseFeedPopulator.MODE_SIMPLE)
            {
                infoParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), 0, 0, 0);
                infoParams.addRule(RelativeLayout.BELOW, R.id.tip_textview);
            }
            else if(card.isImageAvailable() && layout == BaseFeedPopulator.MODE_SIMPLE)
            {
                infoParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), 0, ViewHelper.getDimen(R.dimen.pixel_20dp),
                              ViewHelper.getDimen(R.dimen.pixel_64dp));
                infoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
            }
            else if(card.isImageAvailable() && layout == BaseFeedPopulator.MODE_DETAIL &&
                    StringUtils.isBlank(card.getPostText()))
            {
                infoParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp),
                              ViewHelper.getDimen(R.dimen.pixel_300dp),
                              ViewHelper.getDimen(R.dimen.pixel_20dp),
                              ViewHelper.getDimen(R.dimen.pixel_10dp));

            }
            else
            {
                infoParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper
                        .getDimen(R.dimen.pixel_4dp), ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_75dp));
                infoParams.addRule(RelativeLayout.BELOW, R.id.tip_textview);
            }

            this.infoPopulator.setLayoutParams(infoParams);
            this.infoPopulator.populate(fragment, card, layout);
        }

        // In detail mode no tap-to-detail listener is set, so an already open detail is not opened
        // again.
        if (layout != BaseFeedPopulator.MODE_DETAIL)
        {
            detailTapView.setOnClickListener(TipViewCardDetailClickListener.create(card));
        }
    }

    /**
     * Shows the card's full-size image URL in a ViewImageDialog. The view argument is not read.
     */
    static void showImageDialog(FeedCard card, View view)
    {
        MBApplication.getMainActivity().showDialog(ViewImageDialog.newInstance(card.getFullSizeImageUrl()));
    }

    /**
     * Opens FeedDetailFragment for the card, passing false as its second argument.
     */
    static void openFeedDetail(FeedCard card, View view)
    {
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    /**
     * Lays out and fills tipTextView. The margins, anchor, gravity and line limit depend on the
     * mode and on the card's image and link flags.
     */
    private void populateText(MBFragment fragment, FeedCard card, int layout)
    {
        ViewHelper.showViews(tipTextView);
        RelativeLayout.LayoutParams tipTextParams;

        // Both branches build the same params. Only a simple-mode image card adds the
        // align-to-bottom rule, so the text sits over the lower part of the image.
        if(card.isImageAvailable() && layout == BaseFeedPopulator.MODE_SIMPLE)
        {
            tipTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tipTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        else
        {
            tipTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        // Margin order: detail mode first, then link block, then image, then plain text. For
        // example, a simple-mode image card without a link gets 20dp sides, 120dp top and 90dp
        // bottom. A detail card gets a 100dp top with an image and 30dp without.
        if (layout == BaseFeedPopulator.MODE_DETAIL)
        {
            tipTextParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                                     card.isImageAvailable() ? ViewHelper.getDimen(R.dimen.pixel_100dp) :
                                     ViewHelper.getDimen(R.dimen.pixel_30dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), 0);
        }
        else if(card.isLinkBlock())
        {
            tipTextParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp),
                                     0,
                                     ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
        }
        else if(card.isImageAvailable())
        {
            tipTextParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_120dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_90dp));
        }
        else
        {
            tipTextParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_25dp),
                                     (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), 0);
        }

        if (layout != BaseFeedPopulator.MODE_DETAIL)
        {
            tipTextView.setOnClickListener(TipViewCardTextClickListener.create(card));
        }

        tipTextView.setLayoutParams(tipTextParams);

        // Simple mode with an image or a link allows 3 lines. Other non-detail cards without a
        // link allow 9. Detail mode, and compose cards with a link, keep whatever gravity and line
        // limit the view already had.
        if(card.isImageAvailable() && layout == BaseFeedPopulator.MODE_SIMPLE)
        {
            tipTextView.setGravity(Gravity.LEFT);
            tipTextView.setMaxLines(3);
        }
        else if(card.isLinkBlock() && layout == BaseFeedPopulator.MODE_SIMPLE)
        {
            tipTextView.setGravity(Gravity.LEFT);
            tipTextView.setMaxLines(3);
        }
        else if(!card.isLinkBlock() && layout != BaseFeedPopulator.MODE_DETAIL)
        {
            tipTextView.setGravity(Gravity.LEFT);
            tipTextView.setMaxLines(9);
        }

        // The text color follows the background: white when it is dark, black when it is light.
        // The dark flag and the content-click flag are also passed into the HTML rendering.
        int textColor = card.isDarkBackground() ? R.color.white : R.color.black;
        tipTextView.setTextColor(fragment.getResources().getColor(textColor));
        tipTextView.setTextAsHtml(card.getPostText(), card.isDarkBackground(), card.isContentClickEnabled());
    }

    /**
     * Does the same as openFeedDetail: it opens FeedDetailFragment for the card with false.
     */
    static void openFeedDetailFromText(FeedCard card, View view)
    {
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    public void showOverlay(){}

    public void hideOverlay(){}

    @Override
    public int getColorId()
    {
        return 0;
    }

    @Override
    public void show()
    {
        ViewHelper.showViews(tipLayout, tipBgImageView, tipTextView);
    }

    /**
     * hide also removes tipOverlay, which show() does not add back.
     */
    @Override
    public void hide()
    {
        ViewHelper.removeViews(tipLayout, tipBgImageView, tipTextView, tipOverlay);
    }
}
