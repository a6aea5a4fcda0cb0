/*
 * Binds an article FeedCard into a root layout in one of two shapes. Outside detail mode the root
 * is a fixed 500dp card with an HTML excerpt in a text view and a background image or topic
 * colour. In detail mode the root wraps its content, the full HTML goes into a WebView, and an
 * author block with bio and follow button is shown. Header, tags, bottom bar and info row are
 * delegated to other populators, passed in or built from child layouts. populate must run first,
 * because it stores the card and fragment that the web view and follow code read.
 */
package com.syrino.android.views.populators;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class ArticleViewPopulator extends BaseFeedPopulator
{
    /**
     * Tag used when logging follow errors.
     */
    private static final String logTag = ArticleViewPopulator.class.getSimpleName();

    private RelativeLayout           rootLayout;
    private RelativeLayout           articleLayout;
    private AsyncImageView           articleBgImageView;
    private FrameLayout              tipDarkView;
    private View                     linesLayout;
    private CustomTextView           titleTextView;
    private CustomTextView           contentTextView;
    private WebView                  contentWebView;

    private FeedProfilePopulator headerPopulator;
    private FeedTagLayoutPopulator tagLayoutPopulator;
    private FeedBottomPopulator    bottomPopulator;

    private FeedProfilePopulator profilePopulator;
    private CustomTextView       descriptionTextView;
    private LinearLayout         bottomDetailLayout;
    private RelativeLayout       followLayout;
    private CustomTextView       followTextView;
    private ImageView            followImageView;

    private FeedInfoPopulator infoPopulator;

    /**
     * Set to true when a follow or unfollow request starts and reset to false by either of its
     * callbacks. While it is true, toggleFollow ignores taps, so only one request runs at a time.
     */
    private boolean followInProgress = false;

    public ArticleViewPopulator(RelativeLayout rootLayout, FeedProfilePopulator headerPopulator, FeedTagLayoutPopulator tagLayoutPopulator, FeedBottomPopulator bottomPopulator)
    {
        this.rootLayout             = rootLayout;
        this.articleLayout          = (RelativeLayout) rootLayout.findViewById(R.id.article_layout);
        this.articleBgImageView     = (AsyncImageView) this.articleLayout.findViewById(R.id.article_bg_image_view);
        this.tipDarkView            = (FrameLayout) rootLayout.findViewById(R.id.tip_dark_view);
        this.linesLayout            = this.articleLayout.findViewById(R.id.lines_layout);
        this.titleTextView          = (CustomTextView) this.articleLayout.findViewById(R.id.article_title_textview);
        this.contentTextView        = (CustomTextView) this.articleLayout.findViewById(R.id.article_content_textview);
        this.contentWebView         = (WebView) this.articleLayout.findViewById(R.id.article_content_webview);

        this.headerPopulator        = headerPopulator;
        this.tagLayoutPopulator     = tagLayoutPopulator;
        this.bottomPopulator        = bottomPopulator;

        this.profilePopulator       = new FeedProfilePopulator((LinearLayout) this.articleLayout.findViewById(R.id.profile_card_layout));
        this.descriptionTextView    = (CustomTextView) this.articleLayout.findViewById(R.id.profile_description_textview);
        this.bottomDetailLayout     = (LinearLayout) this.articleLayout.findViewById(R.id.bottom_detail_layout);
        this.followLayout           = (RelativeLayout) this.articleLayout.findViewById(R.id.follow_layout);
        this.followTextView         = (CustomTextView) this.articleLayout.findViewById(R.id.follow_textview);
        this.followImageView        = (ImageView) this.articleLayout.findViewById(R.id.follow_imageview);

        this.infoPopulator          = new FeedInfoPopulator((LinearLayout) this.articleLayout.findViewById(R.id.article_info_layout));
    }

    /**
     * Stores the card and fragment in inherited fields before anything else, because setupWebView
     * and the follow-button code read them. Each visibility and layout param is set in both mode
     * branches, so a later call overrides whatever an earlier call left on these views.
     */
    public void populate(MBFragment mFragment, FeedCard mCard, int layoutMode)
    {
        this.mCard = mCard;
        this.mFragment = mFragment;

        ViewHelper.removeViews(this.tipDarkView);
        // Layout mode 2 shows the full article in a web view
        if (layoutMode == BaseFeedPopulator.MODE_DETAIL)
        {
            // The root is laid out as an AbsListView child. Detail mode lets its height wrap the
            // full article, while the other branch fixes it at 500dp.
            this.rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

            ViewHelper.showViews(this.contentWebView);
            ViewHelper.removeViews(this.contentTextView);
            // setupWebView runs after mCard is assigned above, because it loads that card's link
            // and full text.
            setupWebView();

            this.headerPopulator.populate(mFragment, mCard, layoutMode);
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.titleTextView.getLayoutParams();
            titleLayoutParams.setMargins(MBApplication.getResource().getDimensionPixelSize(R.dimen.pixel_20dp), MBApplication.getResource().getDimensionPixelOffset(R.dimen.pixel_90dp), MBApplication.getResource().getDimensionPixelOffset(R.dimen.pixel_20dp), 0);
            this.titleTextView.setLayoutParams(titleLayoutParams);
        }
        else
        {
            this.rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) MBApplication.getResource().getDimension(R.dimen.pixel_500dp)));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_228dp), 0, 0);
            // In card modes the tag row is placed 20dp from the left and 228dp from the top.
            tagLayoutPopulator.setLayoutParams(layoutParams);

            ViewHelper.showViews(this.contentTextView);
            ViewHelper.removeViews(this.contentWebView);
            // Tapping the excerpt opens the detail screen for this card.
            this.contentTextView.setOnClickListener(view -> openFeedDetail(mCard, view));
            this.contentTextView.setTextAsHtml(this.mCard.getArticleSimpleText());

            this.headerPopulator.populate(mFragment, mCard, layoutMode);
        }

        // The background colour and image alpha are reset first, because only simple mode with an
        // image lowers the alpha to 0.6. Without this reset, that dimming would carry into a later
        // populate call.
        this.rootLayout.setBackgroundColor(mFragment.getResources().getColor(R.color.white));
        this.articleBgImageView.setAlpha(1f);
        // The background is chosen in this order: detail mode gives plain white; a card with no
        // image URL gives the topic colour plus the decorative lines layout; any other card loads
        // the article image and hides the lines.
        if (layoutMode == BaseFeedPopulator.MODE_DETAIL)
        {
            this.articleBgImageView.setImageBitmap(null);
            this.articleBgImageView.setBackgroundColor(ViewHelper.getColor(R.color.white));
        }
        else if (mCard.getImageUrl().isEmpty())
        {
            RelativeLayout.LayoutParams linesLayoutParams = (RelativeLayout.LayoutParams) linesLayout.getLayoutParams();
            // The lines sit 80dp from the top when the card's action text is null, empty or
            // whitespace, and 120dp from the top otherwise, centred horizontally.
            linesLayoutParams.setMargins(0,
                    layoutMode == BaseFeedPopulator.MODE_DETAIL || StringUtils.isBlank(mCard.getActionText()) ? ViewHelper.getDimen(R.dimen.pixel_80dp) : ViewHelper.getDimen(R.dimen.pixel_120dp),
                    0, 0);
            linesLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.linesLayout.setLayoutParams(linesLayoutParams);

            this.articleBgImageView.setImageBitmap(null);
            this.articleBgImageView.setBackgroundColor(this.mCard.getTopic().getColor());
            ViewHelper.showViews(this.linesLayout);
        }
        else
        {
            // Colour value 0 is fully transparent in ARGB, which clears a topic colour left from
            // an earlier card before the image loads.
            this.articleBgImageView.setBackgroundColor(0);
            this.articleBgImageView.load(mCard.getArticleImageUrl(), R.color.background_grey);
            ViewHelper.removeViews(this.linesLayout);
            if (layoutMode == BaseFeedPopulator.MODE_SIMPLE)
            {
                this.articleBgImageView.setAlpha(0.6f);
            }
        }

        this.titleTextView.setOnClickListener(view -> openFeedDetailFromLink(mCard, view));
        this.titleTextView.setTextAsHtml(mCard.getPostTitle());
        ViewHelper.showViews(this.articleLayout);

        this.tagLayoutPopulator.populate(mFragment, mCard);
        // These fresh params replace any set earlier, so the title's final position is decided
        // here. In detail mode it gets 20dp sides, a 120dp top margin and no anchor. In other
        // modes it gets a 40dp top margin below the background image.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (layoutMode == BaseFeedPopulator.MODE_DETAIL)
        {
            // Detail mode swaps the shared bottom bar for the in-card author block of profile, bio
            // and follow button.
            this.bottomPopulator.hide();
            ViewHelper.showViews(this.bottomDetailLayout);
            this.profilePopulator.populateForArticleBottom(mFragment, mCard);

            // isBlank treats null, empty and whitespace-only bios alike, and all three hide the
            // description view.
            if (StringUtils.isBlank(mCard.feedData.post.creator.shortBio))
            {
                ViewHelper.removeViews(this.descriptionTextView);
            }
            else
            {
                ViewHelper.showViews(this.descriptionTextView);
                this.descriptionTextView.setText(mCard.feedData.post.creator.shortBio);
            }

            populateFollowButton();
            this.followLayout.setOnClickListener(view -> toggleFollow());

            titleLayoutParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_120dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
        }
        else
        {
            this.bottomPopulator.populate(mFragment, mCard);
            titleLayoutParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_40dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
            titleLayoutParams.addRule(RelativeLayout.BELOW, R.id.article_bg_image_view);
        }
        this.titleTextView.setLayoutParams(titleLayoutParams);

        // The info row sits 20dp from the left and 5dp below whichever content view this mode
        // shows: the WebView in detail mode, the text view otherwise.
        this.infoPopulator.show();
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (layoutMode == BaseFeedPopulator.MODE_DETAIL)
        {
            infoLayoutParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_5dp), 0, 0);
            infoLayoutParams.addRule(RelativeLayout.BELOW, R.id.article_content_webview);
        }
        else
        {
            infoLayoutParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_5dp), 0, 0);
            infoLayoutParams.addRule(RelativeLayout.BELOW, R.id.article_content_textview);
        }
        this.infoPopulator.setLayoutParams(infoLayoutParams);
        this.infoPopulator.populate(mFragment, mCard, layoutMode);
    }

    static void openFeedDetail(FeedCard card, View view)
    {
        // Opens a FeedDetailFragment built from the card, passing false as the second argument,
        // through the main activity's showFragment.
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    static void openFeedDetailFromLink(FeedCard card, View view)
    {
        // Title taps go through the same path as excerpt taps.
        openFeedDetail(card, view);
    }

    /* ------------------------------------------------------------------------
     * Override
     * ---------------------------------------------------------------------- */
    @Override
    public int getColorId()
    {
        return 0;
    }

    @Override
    public void show()
    {
        ViewHelper.showViews(this.articleLayout);
    }

    @Override
    public void hide()
    {
        ViewHelper.removeViews(this.articleLayout);
    }

    /* ------------------------------------------------------------------------
     * Expose
     * ---------------------------------------------------------------------- */
    public void populateFollowButton()
    {
        // When the signed-in user's id equals the creator's id, the post is the user's own, so the
        // follow button is removed. Otherwise the button reflects followedMemberMap: a filled
        // shape, white text and a white star saying "following" when the creator's id is a key,
        // and an outlined shape, grey text and a grey star saying "follow" when it is not.
        if (AppModel.getInstance().getUser().getUserData().id == this.mCard.feedData.post.creator.id)
        {
            ViewHelper.removeViews(this.followLayout);
        }
        else
        {
            ViewHelper.showViews(this.followLayout);

            Resources resource = MBApplication.getResource();
            if (AppModel.getInstance().getUser().followedMemberMap.containsKey(this.mCard.feedData.post.creator.id))
            {
                this.followLayout.setBackground(resource.getDrawable(R.drawable.round_large_corner_rectangle_fill));
                this.followTextView.setText(resource.getString(R.string.following));
                this.followTextView.setTextColor(resource.getColor(R.color.white));
                this.followImageView.setImageResource(R.drawable.star_fill);
                ColorPainter.paint(this.followImageView, R.color.white);
            }
            else
            {
                this.followLayout.setBackground(resource.getDrawable(R.drawable.round_large_corner_rectangle));
                this.followTextView.setText(resource.getString(R.string.follow));
                this.followTextView.setTextColor(resource.getColor(R.color.background_grey));
                this.followImageView.setImageResource(R.drawable.star);
                ColorPainter.paint(this.followImageView, R.color.background_grey);
            }
        }
    }

    /* ------------------------------------------------------------------------
     * Internal
     * ---------------------------------------------------------------------- */
    void toggleFollow()
    {
        // Taps are ignored while an earlier request is still pending.
        if (!followInProgress)
        {
            followInProgress        = true;
            long memberId           = this.mCard.feedData.post.creator.id;
            // Whether to follow or unfollow is decided from the map's state at the moment of the
            // tap.
            boolean userIsFollowing = AppModel.getInstance().getUser().followedMemberMap.containsKey(memberId);

            if (userIsFollowing)
            {
                FeedPresenter.unFollowUser(
                        mFragment,
                        memberId,
                        () -> resetFollowState(),
                        error -> logFollowError(error));
            }
            else
            {
                FeedPresenter.followUser(
                        mFragment,
                        memberId,
                        () -> resetFollowState(),
                        error -> logFollowError(error));
            }
        }
    }

    /**
     * On success the button is redrawn from followedMemberMap, and only then is the flag cleared,
     * so a tap cannot start a new request before the redraw.
     */
    void resetFollowState()
    {
        populateFollowButton();
        followInProgress = false;
    }

    /**
     * On error the message is logged and the flag is cleared, but the button is not redrawn, so it
     * keeps showing its earlier state.
     */
    void logFollowError(CommandError error)
    {
        Log.d(logTag, error.getMessage());
        followInProgress = false;
    }

    private void setupWebView()
    {
        // Every link navigation inside the article goes to HtmlUtil.handleHtmlUrl. Returning true
        // stops the WebView from loading the URL itself, so the article stays on screen.
        WebViewClient webClient = new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                HtmlUtil.handleHtmlUrl(url);
                return true;
            }
        };

        this.contentWebView.setWebViewClient(webClient);
        this.contentWebView.setWebChromeClient(new WebChromeClient());
        this.contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.contentWebView.getSettings().setJavaScriptEnabled(true);
        // The card's link is used as the base URL, so relative links and images in the full text
        // resolve against the article's own address. The history URL is null.
        this.contentWebView.loadDataWithBaseURL(this.mCard.getLink(), this.mCard.getArticleFullText(), "text/html", "utf-8", null);
        this.contentWebView.setVerticalScrollBarEnabled(false);
        this.contentWebView.setHorizontalScrollBarEnabled(false);
    }
}
