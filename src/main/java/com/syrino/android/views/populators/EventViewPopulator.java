/*
 * Binds one event post from a feed card onto a card layout that has already been inflated, either
 * as a list row (simple or another list mode) or as the full detail screen. The constructor looks
 * up every child view once. Each call to populate stores the card, fragment, current community,
 * event and mode in fields, then branches on the mode to set layout rules, the background image,
 * the time and location blocks, the follow button and the RSVP row. It also drives the shared
 * profile, tag and bottom-bar populators and its own info and date-label populators. Tap handlers
 * and network callbacks run after populate returns and read those stored fields, so they always
 * act on the card that was bound most recently.
 */
package com.syrino.android.views.populators;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.LocalTime;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.asset.FontLoader;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.EventRsvpDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * One instance is reused across binds. Each field below either caches a child view found once in
 * the constructor or is overwritten on every populate call.
 */
public class EventViewPopulator extends BaseFeedPopulator
{
    /**
     * Log tag for the RSVP failure warning and the follow or unfollow error debug line.
     */
    private final static String TAG = EventViewPopulator.class.getSimpleName();

    private RelativeLayout rootLayout;
    private RelativeLayout eventLayout;
    private View underlayerView;
    private AsyncImageView bgImageView;
    private FrameLayout tipDarkView;
    private CustomTextView dateTimeTextView;
    private CustomTextView titleTextView;
    private CustomTextView contentTextView;
    private WebView contentWebView;
    private FeedProfilePopulator profilePopulator;
    private FeedTagLayoutPopulator tagLayoutPopulator;
    private FeedBottomPopulator bottomPopulator;
    private FeedProfilePopulator articleProfilePopulator;
    private CustomTextView profileDescriptionTextView;
    private LinearLayout bottomDetailLayout;
    private RelativeLayout followLayout;
    private CustomTextView followTextView;
    private ImageView followImageView;
    private FeedInfoPopulator infoPopulator;
    private EventDateLabelPopulator dateLabelPopulator;
    private LinearLayout rsvpLayout;
    private CustomTextView goingTextView;
    private CustomTextView maybeTextView;
    private CustomTextView noTextView;
    private LinearLayout rsvpCountLayout;
    private CustomTextView goingCountTextView;
    private CustomTextView maybeCountTextView;
    private CustomTextView noCountTextView;
    /**
     * Captured in the constructor before any recolouring happens. refreshRsvpState uses it to
     * restore all three count views after an earlier bind tinted one of them with the community
     * colour.
     */
    private ColorStateList defaultCountColors;
    private RelativeLayout detailTimeLayout;
    private LinearLayout simpleTimeRangeLayout;
    private LinearLayout complexTimeRangeLayout;
    private CustomTextView simpleDateTextView;
    private CustomTextView simpleTimeTextView;
    private CustomTextView complexStartDateTextView;
    private CustomTextView complexStartTimeTextView;
    private CustomTextView complexEndDateTextView;
    private CustomTextView complexEndTimeTextView;
    private LinearLayout detailInfoLayout;
    private RelativeLayout locationLayout;
    private CustomTextView locationTextView;
    private ImageView locationArrowImageView;
    private LinearLayout alertLayout;
    private CustomTextView alertTextView;
    private RelativeLayout linkLayout;
    private CustomTextView linkTextView;
    private CustomTextView hangoutReminderTextView;
    private CustomTextView gotoHangoutTextView;

    /**
     * Event of the card passed to the last populate call. Every click handler and refresh method
     * reads this field, so a tap always acts on the card currently shown.
     */
    private Event event;
    /**
     * Set when a follow or unfollow request starts, and cleared by that request's success or
     * failure callback. While it is true, further taps on the follow button do nothing.
     */
    private boolean followInProgress = false;
    /**
     * Community that was current at the last populate call. Its background colour string tints the
     * list date text, the link text, the hangout button and the highlighted RSVP count.
     */
    private Community community;
    /**
     * Mode from the last populate call. refreshRsvpState checks it later to decide whether the
     * three count texts are written.
     */
    private int displayMode;

    /**
     * rootLayout must contain event_layout and tip_dark_view, and every other view is searched for
     * inside event_layout. A missing id leaves its field null, and the failure only shows up when
     * that field is first used. The three populators passed in are shared with the caller. The
     * article profile, info and date-label populators are created here over their own sub-layouts.
     */
    public EventViewPopulator(RelativeLayout rootLayout, FeedProfilePopulator profilePopulator, FeedTagLayoutPopulator tagLayoutPopulator, FeedBottomPopulator bottomPopulator)
    {
        this.rootLayout = rootLayout;
        eventLayout = (RelativeLayout) rootLayout.findViewById(R.id.event_layout);
        underlayerView = eventLayout.findViewById(R.id.imageview_underlayer);
        bgImageView = (AsyncImageView) eventLayout.findViewById(R.id.event_bg_image_view);
        tipDarkView = (FrameLayout) rootLayout.findViewById(R.id.tip_dark_view);
        dateTimeTextView = (CustomTextView) eventLayout.findViewById(R.id.date_time_textview);
        titleTextView = (CustomTextView) eventLayout.findViewById(R.id.event_title_textview);
        contentTextView = (CustomTextView) eventLayout.findViewById(R.id.event_content_textview);
        contentWebView = (WebView) eventLayout.findViewById(R.id.event_content_webview);
        this.profilePopulator = profilePopulator;
        this.tagLayoutPopulator = tagLayoutPopulator;
        this.bottomPopulator = bottomPopulator;
        // This is separate from the passed profilePopulator. It fills the profile card at the
        // bottom of the detail screen through populateForArticleBottom, while the passed one fills
        // the card header.
        articleProfilePopulator = new FeedProfilePopulator((LinearLayout) eventLayout.findViewById(R.id.profile_card_layout));
        profileDescriptionTextView = (CustomTextView) eventLayout.findViewById(R.id.profile_description_textview);
        bottomDetailLayout = (LinearLayout) eventLayout.findViewById(R.id.bottom_detail_layout);
        followLayout = (RelativeLayout) eventLayout.findViewById(R.id.follow_layout);
        followTextView = (CustomTextView) eventLayout.findViewById(R.id.follow_textview);
        followImageView = (ImageView) eventLayout.findViewById(R.id.follow_imageview);
        infoPopulator = new FeedInfoPopulator((LinearLayout) eventLayout.findViewById(R.id.event_info_layout));
        dateLabelPopulator = new EventDateLabelPopulator((FrameLayout) eventLayout.findViewById(R.id.event_date_label));
        rsvpLayout = (LinearLayout) eventLayout.findViewById(R.id.rsvp_layout);
        goingTextView = (CustomTextView) eventLayout.findViewById(R.id.going_textview);
        maybeTextView = (CustomTextView) eventLayout.findViewById(R.id.maybe_textview);
        noTextView = (CustomTextView) eventLayout.findViewById(R.id.no_textview);
        rsvpCountLayout = (LinearLayout) eventLayout.findViewById(R.id.rsvp_count_layout);
        goingCountTextView = (CustomTextView) eventLayout.findViewById(R.id.going_count_textview);
        maybeCountTextView = (CustomTextView) eventLayout.findViewById(R.id.maybe_count_textview);
        noCountTextView = (CustomTextView) eventLayout.findViewById(R.id.no_count_textview);
        // Read here, before any populate call, so it holds the colours defined in the layout
        // rather than a tint applied later.
        defaultCountColors = goingCountTextView.getTextColors();
        detailTimeLayout = (RelativeLayout) eventLayout.findViewById(R.id.detail_time_layout);
        simpleTimeRangeLayout = (LinearLayout) eventLayout.findViewById(R.id.simple_time_range_layout);
        complexTimeRangeLayout = (LinearLayout) eventLayout.findViewById(R.id.complex_time_range_layout);
        simpleDateTextView = (CustomTextView) eventLayout.findViewById(R.id.simple_date_textview);
        simpleTimeTextView = (CustomTextView) eventLayout.findViewById(R.id.simple_time_textview);
        complexStartDateTextView = (CustomTextView) eventLayout.findViewById(R.id.complex_start_date_textview);
        complexStartTimeTextView = (CustomTextView) eventLayout.findViewById(R.id.complex_start_time_textview);
        complexEndDateTextView = (CustomTextView) eventLayout.findViewById(R.id.complex_end_date_textview);
        complexEndTimeTextView = (CustomTextView) eventLayout.findViewById(R.id.complex_end_time_textview);
        detailInfoLayout = (LinearLayout) eventLayout.findViewById(R.id.detail_info_layout);
        locationLayout = (RelativeLayout) eventLayout.findViewById(R.id.event_location_layout);
        locationTextView = (CustomTextView) eventLayout.findViewById(R.id.event_location_textview);
        locationArrowImageView = (ImageView) eventLayout.findViewById(R.id.event_location_arrow);
        alertLayout = (LinearLayout) eventLayout.findViewById(R.id.event_alert_layout);
        alertTextView = (CustomTextView) eventLayout.findViewById(R.id.alert_textview);
        linkLayout = (RelativeLayout) eventLayout.findViewById(R.id.event_link_layout);
        linkTextView = (CustomTextView) eventLayout.findViewById(R.id.event_link_textview);
        hangoutReminderTextView = (CustomTextView) eventLayout.findViewById(R.id.hangout_reminder_textview);
        gotoHangoutTextView = (CustomTextView) eventLayout.findViewById(R.id.goto_hangout_textview);
    }

    // displayMode 2 is the detail view
    public void populate(MBFragment mFragment, FeedCard mCard, int displayMode)
    {
        // These are stored on inherited fields so that the lambdas and callbacks created below,
        // which run after this method returns, use the card just bound.
        this.mCard = mCard;
        this.mFragment = mFragment;
        // The community is read again on every bind, so a change of current community takes effect
        // at the next populate.
        community = AppModel.getInstance().getCommunities().getCurrentCommunity();
        event = mCard.getPost().getEvent();
        this.displayMode = displayMode;

        // The dark tip overlay is removed on every bind, whatever the mode.
        ViewHelper.removeViews(tipDarkView);

        // The detail mode shows the full article in the web view and drops the plain text view.
        // The list modes do the reverse.
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            // The root is a list row, so it needs AbsListView params. Each branch sets the same
            // full-width, wrap-height size.
            rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            ViewHelper.showViews(contentWebView);
            ViewHelper.removeViews(contentTextView);
            setupWebContent();
            profilePopulator.populate(mFragment, mCard, displayMode);
        }
        else
        {
            // These params place the tag layout. With an image, it is pushed down by a 228dp top
            // margin below the image area. Without one, it sits 8dp below profile_layout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mCard.isImageAvailable())
            {
                rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                params.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                        (int) MBApplication.getResource().getDimension(R.dimen.pixel_228dp), 0, 0);
            }
            else
            {
                rootLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                params.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp),
                        (int) MBApplication.getResource().getDimension(R.dimen.pixel_8dp), 0, 0);
                params.addRule(RelativeLayout.BELOW, R.id.profile_layout);
            }
            tagLayoutPopulator.setLayoutParams(params);

            ViewHelper.removeViews(contentWebView);
            // In the list modes, an enabled RSVP removes the short text so the RSVP buttons placed
            // below the title take its place. Otherwise the simple text is shown and opens the
            // detail screen on tap.
            if (event.getRsvpEnabled())
            {
                ViewHelper.removeViews(contentTextView);
            }
            else
            {
                ViewHelper.showViews(contentTextView);
                // The listener is replaced on every bind and captures this call's card, so a
                // recycled row opens the card it now shows.
                contentTextView.setOnClickListener(view -> showFeedDetail(mCard, view));
                contentTextView.setTextAsHtml(mCard.getArticleSimpleText());
            }
            profilePopulator.populate(mFragment, mCard, displayMode);
        }

        rootLayout.setBackgroundColor(mFragment.getResources().getColor(R.color.white));

        // In detail mode the image view stays visible but blank. Its bitmap is cleared and its
        // background set to white, so an image loaded by an earlier bind of this view does not
        // show through.
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            ViewHelper.showViews(bgImageView, underlayerView);
            bgImageView.setImageBitmap(null);
            bgImageView.setBackgroundColor(ViewHelper.getColor(R.color.white));
        }
        else
        {
            if (!mCard.isImageAvailable())
            {
                ViewHelper.removeViews(bgImageView, underlayerView);
            }
            else
            {
                ViewHelper.showViews(bgImageView, underlayerView);
                bgImageView.setBackgroundColor(Color.TRANSPARENT);
                bgImageView.load(mCard.getArticleImageUrl(), R.color.background_grey);
                // Only the simple mode dims the loaded image to 60 percent opacity.
                if (displayMode == BaseFeedPopulator.MODE_SIMPLE)
                    bgImageView.setAlpha(0.6f);
            }
        }

        // Title placement: in the simple mode it sits 5dp below the date text. The other modes use
        // a fixed 130dp top margin with 20dp side margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (displayMode == BaseFeedPopulator.MODE_SIMPLE)
        {
            params.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_5dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
            params.addRule(RelativeLayout.BELOW, R.id.date_time_textview);
        }
        else
        {
            params.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_130dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
        }
        titleTextView.setLayoutParams(params);
        // Tapping the title opens the detail fragment for the card captured at this bind.
        titleTextView.setOnClickListener(view -> showFeedDetailFromView(mCard, view));
        titleTextView.setTextAsHtml(mCard.getPostTitle());

        ViewHelper.showViews(eventLayout);

        tagLayoutPopulator.populate(mFragment, mCard);

        // In detail mode the shared bottom bar is hidden and replaced by the detail footer. The
        // footer holds the author's profile card, an optional short bio and the follow button.
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            bottomPopulator.hide();
            ViewHelper.showViews(bottomDetailLayout);
            articleProfilePopulator.populateForArticleBottom(mFragment, mCard);

            // StringUtils.isBlank is true for null, empty or whitespace-only text. In any of those
            // cases the bio view is removed instead of being shown with empty text.
            if (StringUtils.isBlank(mCard.feedData.post.creator.shortBio))
            {
                ViewHelper.removeViews(profileDescriptionTextView);
            }
            else
            {
                ViewHelper.showViews(profileDescriptionTextView);
                profileDescriptionTextView.setText(mCard.feedData.post.creator.shortBio);
            }

            populateFollowButton();
            // The click listener is set after the button is styled. A tap goes through
            // onFollowTapped to toggleFollow.
            followLayout.setOnClickListener(this::onFollowTapped);
        }
        else
        {
            bottomPopulator.populate(mFragment, mCard);
        }

        // Both sections branch on the mode themselves. The time block uses the community colour
        // and the location block uses the event type.
        populateTimeSection(mFragment, mCard, displayMode);
        populateLocationSection(mFragment, mCard, displayMode);

        // The info block is shown only in detail mode. Every list mode hides it.
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            infoPopulator.show();

            // In this branch the info layout is wrapped in size and placed with a 20dp left
            // margin, 5dp below the web view content.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (displayMode == BaseFeedPopulator.MODE_DETAIL)
            {
                params1.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_5dp), 0, 0);
                params1.addRule(RelativeLayout.BELOW, R.id.event_content_webview);
            }
            else
            {
                params1.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_5dp), 0, 0);
                params1.addRule(RelativeLayout.BELOW, R.id.event_content_textview);
            }
            infoPopulator.setLayoutParams(params1);

            infoPopulator.populate(mFragment, mCard, displayMode);
        }
        else
        {
            infoPopulator.hide();
        }

        // The date label is filled from the event and from whether the card has an image.
        // refreshRsvpState fills it again after any RSVP change.
        dateLabelPopulator.populate(mFragment, mCard.getPost().getEvent(), mCard.isImageAvailable());

        if (event.getRsvpEnabled())
        {
            // The simple mode shows only the three buttons, below the title, with an 80dp bottom
            // margin. Every other mode also shows the counts and places the row 40dp below
            // detail_info_layout.
            if (displayMode == BaseFeedPopulator.MODE_SIMPLE)
            {
                ViewHelper.showViews(rsvpLayout);
                ViewHelper.removeViews(rsvpCountLayout);
                ((RelativeLayout.LayoutParams) rsvpLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.event_title_textview);
                ((RelativeLayout.LayoutParams) rsvpLayout.getLayoutParams()).setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp),
                        ViewHelper.getDimen(R.dimen.pixel_25dp),
                        ViewHelper.getDimen(R.dimen.pixel_20dp),
                        ViewHelper.getDimen(R.dimen.pixel_80dp));
                refreshRsvpState();
            }
            else
            {
                ViewHelper.showViews(rsvpLayout, rsvpCountLayout);
                ((RelativeLayout.LayoutParams) rsvpLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.detail_info_layout);
                ((RelativeLayout.LayoutParams) rsvpLayout.getLayoutParams()).setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_40dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
                refreshRsvpState();
            }
        }
        else
        {
            ViewHelper.removeViews(rsvpLayout, rsvpCountLayout);
        }

        // Each tag carries the response its button stands for, and handleRsvp reads it back from
        // the tapped view. The tags and listeners are set on every bind, even when the RSVP row
        // has been removed.
        goingTextView.setTag(Event.Response.YES);
        maybeTextView.setTag(Event.Response.MAYBE);
        noTextView.setTag(Event.Response.NO);
        ViewHelper.setOnclickToViews(this::onRsvpTapped, goingTextView, maybeTextView, noTextView);
    }

    /**
     * Opens the detail screen by showing a new FeedDetailFragment for the card on the main
     * activity, with false as the factory's second argument.
     */
    static void showFeedDetail( final FeedCard card, final View view) {
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    /**
     * Target of the title tap. It builds and shows the detail fragment the same way as
     * showFeedDetail.
     */
    static void showFeedDetailFromView( final FeedCard card, final View view) {
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
    }

    /**
     * Method-reference target for the follow layout's click listener.
     */
    final void onFollowTapped(View v)
    {
        toggleFollow();
    }

    /**
     * Shared click target for all three RSVP buttons. The tapped view tells the responses apart.
     */
    final void onRsvpTapped(View v)
    {
        handleRsvp(v);
    }

    /**
     * In detail mode the tappable time block replaces the one-line date text. In the list modes
     * the one-line text is placed above the title and coloured with the community colour.
     */
    private void populateTimeSection(MBFragment mFragment, FeedCard mCard, int displayMode)
    {
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            ViewHelper.showViews(detailTimeLayout);
            ViewHelper.removeViews(dateTimeTextView);

            // The event decides between one date-and-time pair and a separate start and end. Each
            // date joins month and day with a space, so a month of "Mar" and a day of 5 give "Mar
            // 5". Each time joins the hour-minute text and the period with a space.
            if (event.shouldShowComplexTimeViewInDetail())
            {
                ViewHelper.showViews(complexTimeRangeLayout);
                ViewHelper.removeViews(simpleTimeRangeLayout);

                LocalTime startLocalTime = event.getStartLocalTime();
                LocalTime endLocalTime = event.getEndLocalTime();

                complexStartDateTextView.setText(startLocalTime.getShortMonth() + " " + startLocalTime.getDayOfMonth());
                complexStartTimeTextView.setText(startLocalTime.getHourAndMinute() + " " + startLocalTime.getPeriod());
                complexEndDateTextView.setText(endLocalTime.getShortMonth() + " " + endLocalTime.getDayOfMonth());
                complexEndTimeTextView.setText(endLocalTime.getHourAndMinute() + " " + endLocalTime.getPeriod());
            }
            else
            {
                ViewHelper.showViews(simpleTimeRangeLayout);
                ViewHelper.removeViews(complexTimeRangeLayout);

                simpleDateTextView.setText(event.getSimpleEventDate());
                simpleTimeTextView.setText(event.getSimpleEventTime());
            }

            // Tapping anywhere in the time block hands the event to the main activity's calendar
            // action.
            detailTimeLayout.setOnClickListener(this::onAddToCalendarClicked);
        }
        else
        {
            ViewHelper.showViews(dateTimeTextView);
            ViewHelper.removeViews(detailTimeLayout);

            // With an image, the date text sits 40dp below the background image. Without one it
            // uses a top margin of 120dp when the action text is empty and 150dp otherwise.
            // getActionText must not return null here, because isEmpty is called on it directly.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (mCard.isImageAvailable())
            {
                params.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_40dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
                params.addRule(RelativeLayout.BELOW, R.id.event_bg_image_view);
            }
            else
            {
                params.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(mCard.getActionText().isEmpty() ? R.dimen.pixel_120dp : R.dimen.pixel_150dp), ViewHelper.getDimen(R.dimen.pixel_20dp), 0);
            }
            dateTimeTextView.setLayoutParams(params);
            // The community background colour string is parsed by ViewHelper on every bind, so a
            // community change recolours the date at the next populate.
            dateTimeTextView.setTextColor(ViewHelper.parseColor(community.getBgColor()));
            dateTimeTextView.setText(event.getEventDateAndTime());
        }
    }

    /**
     * The post title may contain HTML, so it is passed through stripInvalidHtml before it becomes
     * the calendar entry's title, together with the event read at tap time.
     */
    final void onAddToCalendarClicked(View v)
    {
        MBApplication.getMainActivity().addToCalendar(event, HtmlUtil.stripInvalidHtml(mCard.getPostTitle()));
    }

    /**
     * Fills the detail-only block: a location row that depends on the event type, a live-chat
     * alert and an optional link row. The list modes remove the whole block.
     */
    private void populateLocationSection(MBFragment mFragment, FeedCard mCard, int displayMode)
    {
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            ViewHelper.showViews(detailInfoLayout);

            // The string starts empty. The hangout case and any type without a case leave it
            // empty, so the blank check below removes the location row. A null type makes the enum
            // switch throw a NullPointerException.
            String locationString = "";
            switch (event.getType())
            {
                case LOCAL_MEETUP:
                    // A local meetup shows the arrow and opens the map on tap. The map uses
                    // getGoogleMapAddress, not the displayed full location.
                    ViewHelper.showViews(locationLayout, locationArrowImageView);
                    ViewHelper.removeViews(hangoutReminderTextView, gotoHangoutTextView);
                    locationString = event.getFullLocation();

                    locationLayout.setOnClickListener(this::onMapClicked);
                    break;
                case GOOGLE_HANGOUT:
                    ViewHelper.removeViews(locationLayout);
                    // A hangout with no link shows the reminder text. With a link, the join button
                    // is shown instead, tinted with the community colour.
                    if (StringUtils.isBlank(event.getGoogleHangoutLink()))
                    {
                        ViewHelper.showViews(hangoutReminderTextView);
                        ViewHelper.removeViews(gotoHangoutTextView);
                    }
                    else
                    {
                        ViewHelper.showViews(gotoHangoutTextView);
                        ViewHelper.removeViews(hangoutReminderTextView);
                        // The button's background must be a GradientDrawable, otherwise this cast
                        // throws ClassCastException.
                        ColorPainter.paint((GradientDrawable) gotoHangoutTextView.getBackground(), community.getBgColor());
                        gotoHangoutTextView.setOnClickListener(this::onHangoutClicked);
                    }
                    break;
                case LIVE_CHAT:
                    ViewHelper.showViews(locationLayout);
                    ViewHelper.removeViews(hangoutReminderTextView, gotoHangoutTextView, locationArrowImageView);
                    // A live chat shows the location row without the arrow. The text comes from a
                    // format resource filled with the community name in bold HTML, which is why
                    // setTextAsHtml renders it below.
                    locationString = String.format(MBApplication.getResource().getString(R.string.live_chat_location), HtmlUtil.boldText(community.getName()));
                    break;
            }

            if (StringUtils.isBlank(locationString))
            {
                ViewHelper.removeViews(locationLayout);
            }
            else
            {
                locationTextView.setTextAsHtml(locationString);
            }

            // The alert about live-chat support is shown only for live-chat events, with the
            // community name in bold.
            if (event.getType() == Event.Type.LIVE_CHAT)
            {
                ViewHelper.showViews(alertLayout);
                alertTextView.setTextAsHtml(MBApplication.getResource().getString(R.string.no_live_chat_support, HtmlUtil.boldText(community.getName())));
            }
            else
            {
                ViewHelper.removeViews(alertLayout);
            }

            // The link row is shown when at least one of the two links is non-blank. When both are
            // present, the live-chat link takes priority and the label becomes the fixed live_chat
            // string.
            if (StringUtils.isBlank(event.getExternalLink()) && StringUtils.isBlank(event.getLiveChatLink()))
            {
                ViewHelper.removeViews(linkLayout);
            }
            else
            {
                ViewHelper.showViews(linkLayout);
                linkTextView.setTextColor(ViewHelper.parseColor(community.getBgColor()));

                if (StringUtils.isNotBlank(event.getLiveChatLink()))
                {
                    linkTextView.setText(MBApplication.getResource().getString(R.string.live_chat));
                    linkLayout.setOnClickListener(this::onLiveChatClicked);
                }
                else
                {
                    linkTextView.setText(event.getExternalLinkText());
                    linkLayout.setOnClickListener(this::onExternalLinkClicked);
                }
            }
        }
        else
        {
            ViewHelper.removeViews(detailInfoLayout);
        }
    }

    /**
     * Each of these handlers reads the event field at tap time and delegates to the main activity.
     */
    final void onMapClicked(View v)
    {
        MBApplication.getMainActivity().openMap(event.getGoogleMapAddress());
    }

    void onHangoutClicked(View v)
    {
        MBApplication.getMainActivity().openGoogleHangout(event.getGoogleHangoutLink());
    }

    void onLiveChatClicked(View v)
    {
        MBApplication.getMainActivity().openUrlInBrowser(event.getLiveChatLink());
    }

    void onExternalLinkClicked(View v)
    {
        MBApplication.getMainActivity().openUrlInBrowser(event.getExternalLink());
    }

    /**
     * Shows only eventLayout through ViewHelper. Other children of rootLayout keep their state.
     */
    @Override
    public void show()
    {
        ViewHelper.showViews(eventLayout);

    }

    /**
     * Removes only eventLayout through ViewHelper.
     */
    @Override
    public void hide()
    {
        ViewHelper.removeViews(eventLayout);
    }

    @Override
    public int getColorId()
    {
        return 0;
    }

    /**
     * The button is removed when the signed-in user wrote the post. Otherwise its style follows
     * whether followedMemberMap has the creator's id as a key: a filled shape with white text and
     * a filled star, or an outlined shape with grey text and an outlined star. It is called on
     * bind and after each successful follow or unfollow.
     */
    public void populateFollowButton()
    {
        if (AppModel.getInstance().getUser().getUserData().id == mCard.feedData.post.creator.id)
        {
            ViewHelper.removeViews(followLayout);
        }
        else
        {
            ViewHelper.showViews(followLayout);

            Resources r = MBApplication.getResource();
            if (AppModel.getInstance().getUser().followedMemberMap.containsKey(mCard.feedData.post.creator.id))
            {
                followLayout.setBackground(r.getDrawable(R.drawable.round_large_corner_rectangle_fill));
                followTextView.setText(r.getString(R.string.following));
                followTextView.setTextColor(r.getColor(R.color.white));
                followImageView.setImageResource(R.drawable.star_fill);
                ColorPainter.paint(followImageView, R.color.white);
            }
            else
            {
                followLayout.setBackground(r.getDrawable(R.drawable.round_large_corner_rectangle));
                followTextView.setText(r.getString(R.string.follow));
                followTextView.setTextColor(r.getColor(R.color.background_grey));
                followImageView.setImageResource(R.drawable.star);
                ColorPainter.paint(followImageView, R.color.background_grey);
            }
        }
    }

    /**
     * Starts at most one request at a time. Whether to follow or unfollow is decided from
     * followedMemberMap when the tap happens. The matching success or failure callback clears the
     * guard.
     */
    private void toggleFollow()
    {
        if (!followInProgress)
        {
            followInProgress = true;
            // The creator id is read once, so the map check and the request both use the same
            // author.
            long creatorId = mCard.feedData.post.creator.id;
            if (AppModel.getInstance().getUser().followedMemberMap.containsKey(creatorId))
            {
                FeedPresenter.unFollowUser(mFragment, creatorId, this::onUnfollowSucceeded, this::onUnfollowFailed);
            }
            else
            {
                FeedPresenter.followUser(mFragment, creatorId, this::onFollowSucceeded, this::onFollowFailed);
            }
        }
    }

    /**
     * A failure only logs the message and clears the guard. The button keeps its previous look.
     */
    void onFollowFailed(CommandError error)
    {
        resetFollowOnError(error);
    }

    /**
     * A success re-reads followedMemberMap to restyle the button and then clears the guard.
     */
    final void onUnfollowSucceeded()
    {
        refreshFollowState();
    }

    void onUnfollowFailed(CommandError error)
    {
        resetFollowOnError(error);
    }

    final void onFollowSucceeded()
    {
        refreshFollowState();
    }

    /**
     * Taps do nothing unless the event allows RSVP clicks. A first answer is sent directly behind
     * a loading dialog. Once any answer exists, the dialog is opened instead so the user can
     * change it.
     */
    private void handleRsvp(View tappedView)
    {
        if (event.canClickRsvp())
        {
            if (event.getResponse() == Event.Response.NORESPONSE)
            {
                LoadingDialog.show(MBApplication.getMainActivity());

                // The tag set in populate identifies the answer. A view without one of those tags
                // would produce a null response or a ClassCastException here.
                Event.Response response = (Event.Response) tappedView.getTag();
                // On success the loading dialog closes and the buttons are restyled from the
                // event. On failure the dialog closes and the error is logged as a warning.
                FeedPresenter.replyRsvp(mFragment, mCard.getPost(), response, this::onRsvpSucceeded, EventViewPopulator::onRsvpFailed);
            }
            else
            {
                showRsvpDialog();
            }
        }
    }

    final void onRsvpSucceeded()
    {
        LoadingDialog.close();
        refreshRsvpState();
    }

    static void onRsvpFailed(CommandError error)
    {
        LoadingDialog.close();
        Log.w(TAG, error);
    }

    /**
     * Opened both to change an existing answer and by tapping the date label. On dismiss the RSVP
     * buttons and label are rebuilt from the event.
     */
    private void showRsvpDialog()
    {
        EventRsvpDialog dialog = EventRsvpDialog.newInstance(mCard.getPost());
        dialog.setOnDismissListener(this::onRsvpDialogDismissed);
        MBApplication.getMainActivity().showDialog(dialog);
    }

    void onRsvpDialogDismissed(Intent intent)
    {
        refreshRsvpState();
    }

    /**
     * Restyles the button from followedMemberMap first, then clears the guard so the next tap can
     * start a new request.
     */
    private void refreshFollowState()
    {
        populateFollowButton();
        followInProgress = false;
    }

    /**
     * Clears the guard so the user can tap again after a failed request.
     */
    private void resetFollowOnError(CommandError error)
    {
        Log.d(TAG, error.getMessage());
        followInProgress = false;
    }

    /**
     * Link taps inside the article go to HtmlUtil.handleHtmlUrl. Returning true stops the WebView
     * from navigating by itself. The card's link is the base URL, so relative URLs in the full
     * text resolve against it. The web view is placed below the RSVP counts when RSVP is enabled,
     * and below the detail info block otherwise.
     */
    private void setupWebContent()
    {
        contentWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                HtmlUtil.handleHtmlUrl(url);
                return true;
            }
        });
        contentWebView.setWebChromeClient(new WebChromeClient());
        contentWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.loadDataWithBaseURL(mCard.getLink(), mCard.getArticleFullText(), "text/html", "utf-8", null);
        contentWebView.setVerticalScrollBarEnabled(false);
        contentWebView.setHorizontalScrollBarEnabled(false);

        if (event.getRsvpEnabled())
        {
            ((RelativeLayout.LayoutParams) contentWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.rsvp_count_layout);
        }
        else
        {
            ((RelativeLayout.LayoutParams) contentWebView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.detail_info_layout);
        }
    }

    /**
     * All three counts are first reset to the layout colours, then only the count matching the
     * user's answer gets the community colour. For example, MAYBE fills the maybe button with the
     * community colour in white medium font, greys out the other two buttons and tints the maybe
     * count. NORESPONSE greys out all three buttons and tints no count.
     */
    private void refreshRsvpState()
    {
        goingCountTextView.setTextColor(defaultCountColors);
        maybeCountTextView.setTextColor(defaultCountColors);
        noCountTextView.setTextColor(defaultCountColors);
        switch (event.getResponse())
        {
            case NORESPONSE:
                styleRsvpButton(false, goingTextView);
                styleRsvpButton(false, maybeTextView);
                styleRsvpButton(false, noTextView);
                break;
            case YES:
                styleRsvpButton(true, goingTextView);
                styleRsvpButton(false, maybeTextView);
                styleRsvpButton(false, noTextView);

                // Style Counts
                goingCountTextView.setTextColor(ViewHelper.parseColor(community.getBgColor()));
                break;
            case MAYBE:
                styleRsvpButton(false, goingTextView);
                styleRsvpButton(true, maybeTextView);
                styleRsvpButton(false, noTextView);

                // Style Counts
                maybeCountTextView.setTextColor(ViewHelper.parseColor(community.getBgColor()));
                break;
            case NO:
                styleRsvpButton(false, goingTextView);
                styleRsvpButton(false, maybeTextView);
                styleRsvpButton(true, noTextView);

                // Style Counts
                noCountTextView.setTextColor(ViewHelper.parseColor(community.getBgColor()));
                break;
            default:
                break;
        }

        // The date label is rebuilt because the RSVP state may have changed, and tapping it opens
        // the RSVP dialog.
        dateLabelPopulator.populate(mFragment, event, mCard.isImageAvailable());
        dateLabelPopulator.setOnClickListener(this::onRsvpCountTapped);
        // Counts are written only in detail mode, as decimal strings. A yes count of 12 shows as
        // "12".
        if (displayMode == BaseFeedPopulator.MODE_DETAIL)
        {
            // Show all counts
            maybeCountTextView.setText(Integer.toString(event.getMaybeCount()));
            goingCountTextView.setText(Integer.toString(event.getYesCount()));
            noCountTextView.setText(Integer.toString(event.getNoCount()));
        }
    }
    
    /**
     * Click target for the date label, set in refreshRsvpState.
     */
    void onRsvpCountTapped(View v) {
        showRsvpDialog();
    }

    /**
     * Reads the current community again rather than the field. The highlighted button gets the
     * community colour, white text and the medium font. The others get the grey_7 resource colour,
     * grey_5 text and the regular font. The button background must be a GradientDrawable for the
     * cast to succeed.
     */
    private void styleRsvpButton(boolean isEnabled, CustomTextView rsvpButton)
    {
        Community community = AppModel.getInstance().getCommunities().getCurrentCommunity();
        if (isEnabled)
        {
            ColorPainter.paint((GradientDrawable) rsvpButton.getBackground(), community.getBgColor());
            rsvpButton.setTextColor(ViewHelper.getColor(R.color.white));
            rsvpButton.setTypeface(FontLoader.getInstance().getFontByName("medium"));
        }
        else
        {
            ColorPainter.paint((GradientDrawable) rsvpButton.getBackground(), R.color.grey_7);
            rsvpButton.setTextColor(ViewHelper.getColor(R.color.grey_5));
            rsvpButton.setTypeface(FontLoader.getInstance().getFontByName("regular"));
        }
    }
}
