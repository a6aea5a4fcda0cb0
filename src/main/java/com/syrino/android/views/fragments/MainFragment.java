/*
 * Builds the app's main screen: a bottom tab bar with a community-logo feed tab, three blank
 * spacer tabs, then search, chat and profile tabs, plus a floating post button. When the current
 * community is empty, onCreateView logs the error, shows the splash screen, adds a bare feed tab
 * and returns early. Otherwise tab switches, the back key and taps on the first tab go to
 * onTabChanged, onBackKey and onTabOptionsClick. With multiple communities, a drawer indicator
 * beside the logo animates in while the feed tab is selected and scrolled to top, and out
 * otherwise. A local "notification_update" broadcast refreshes the unread badge; the receiver is
 * registered in onResume and unregistered in onStop.
 */
package com.syrino.android.views.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.link.DeepLinkHandler;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.AnimationHelper;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.Arrays;

public class MainFragment extends MBFragment
{
    private static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Used both as the profile tab's spec tag and as the tag set on its indicator view.
     */
    public static final String TAB_PROFILE = "profile";

    /**
     * Injected fields are package-private so the generated injector can assign them.
     */
    @InjectView(R.id.post_button) FloatingActionButton mPostButton;
    @InjectView(android.R.id.tabhost) FragmentTabHost mTabHost;

    /**
     * Kept so getView can return it.
     */
    private View rootView;
    /**
     * Set only when multiple communities are supported; stays null otherwise, as do logoView and
     * both animations.
     */
    private ImageView tabOptionsIndicator;

    private AnimationDrawable forwardAnimation;
    /**
     * Derived from forwardAnimation by AnimationHelper; the two are swapped as the indicator's
     * background.
     */
    private AnimationDrawable reverseAnimation;

    private CustomTextView badgeTextView;
    private BroadcastReceiver notificationReceiver;
    private IntentFilter notificationFilter;
    private LocalBroadcastManager broadcastManager;

    private View logoView;
    /**
     * Points at the chat tab's indicator; onCreateView shadows this name with a local variable, so
     * the field is set separately from the tab widget children.
     */
    private View chatTabView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.main_fragment, container, false);
        ButterKnife.inject(this, rootView);
        CommunityHandler.reload();

        // setup must run before any addTab call on a FragmentTabHost.
        mTabHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        // The early return leaves the receiver, badge, indicator and chat-tab fields null;
        // onResume skips its work under the same check and onStop checks broadcastManager for
        // null.
        if(AppModel.getInstance().getCommunities().getCurrentCommunity().isEmpty())
        {
            // The current stack trace is appended so the server log shows which call path reached
            // this screen without a community.
            String error = "Current community is empty on MainFragment" + Arrays.toString(Thread.currentThread().getStackTrace());
            Analytics.sendServerLog("empty_current_community_error", error);

            SplashFragment fragment = new SplashFragment();
            MBApplication.getMainActivity().showFragment(fragment, false, true);

            mTabHost.addTab(mTabHost.newTabSpec("feed").setIndicator(new View(getContext())), MainFeedFragment.class, null);

            return rootView;
        }

        // Tab 0 is the feed, shown as the community logo at 32dp instead of an icon.
        View logoTabView = createCommunityTabView(mTabHost.getContext(),
                AppModel.getInstance().getCommunities().getCurrentCommunity().getLogoUrl(),
                R.dimen.pixel_32dp);
        mTabHost.addTab(mTabHost.newTabSpec("feed").setIndicator(logoTabView), MainFeedFragment.class, null);

        // Tabs 1 to 3 are blank spacers with no fragment class; all three share the tag "empty".
        mTabHost.addTab(mTabHost.newTabSpec("empty").setIndicator(createEmptyTabView(mTabHost.getContext())), null, null);
        mTabHost.addTab(mTabHost.newTabSpec("empty").setIndicator(createEmptyTabView(mTabHost.getContext())), null, null);
        mTabHost.addTab(mTabHost.newTabSpec("empty").setIndicator(createEmptyTabView(mTabHost.getContext())), null, null);

        // TabWidget gives each indicator a click listener that selects its tab; clearing it on
        // indexes 1 to 3 keeps taps on the spacers from switching tabs.
        for(int i = 1; i < 4; i++)
        {
            mTabHost.getTabWidget().getChildAt(i).setOnClickListener(null);
        }

        // The final order is search at index 4, chat at 5 and profile at 6, seven tabs in all.
        View searchTabView = createIconTabView(mTabHost.getContext(), R.drawable.search, R.dimen.pixel_25dp);
        mTabHost.addTab(mTabHost.newTabSpec("search").setIndicator(searchTabView), SearchFragment.class, null);

        View chatTabView = createIconTabView(mTabHost.getContext(), R.drawable.chat, R.dimen.pixel_25dp);
        mTabHost.addTab(mTabHost.newTabSpec("chat").setIndicator(chatTabView), ChatFragment.class,null);

        View profileTabView = createIconTabView(mTabHost.getContext(), R.drawable.acct, R.dimen.pixel_25dp, TAB_PROFILE);
        mTabHost.addTab(mTabHost.newTabSpec(TAB_PROFILE).setIndicator(profileTabView), UserFragment.class, null);

        // Runs once here because the change listener is not yet set; with tab 0 current every icon
        // starts grey.
        updateTabIconColors();
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Registered after all tabs exist, so TabHost's automatic selection of the first added tab
        // does not reach onTabChanged.
        mTabHost.setOnTabChangedListener(this::onTabChanged);

        ColorPainter.paint(mPostButton, R.color.white);
        // The post button's background takes the same single community or app color as
        // buildTabTintList returns.
        mPostButton.setBackgroundTintList(buildTabTintList());

        // The root must be focusable in touch mode and hold focus for key events, including back,
        // to reach onBackKey.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(this::onBackKey);

        if(MBApplication.getConfig().supportMultipleCommunities())
        {
            logoView = mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.logo_image_view);
            tabOptionsIndicator = (ImageView)mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.tab_options_indicator);
            ColorPainter.paint(tabOptionsIndicator, R.color.grey_4);
            tabOptionsIndicator.setBackgroundResource(R.drawable.drawer_indicator);
            // The cast requires the drawer_indicator resource to be an animation list.
            forwardAnimation = (AnimationDrawable) tabOptionsIndicator.getBackground();
            reverseAnimation = AnimationHelper.reverseAnimation(forwardAnimation);
            ViewHelper.showViews(tabOptionsIndicator);
        }

        // Replaces tab 0's default select-on-click with onTabOptionsClick, which also switches to
        // tab 0 when another tab is current.
        mTabHost.getTabWidget().getChildAt(0).setOnClickListener(this::onTabOptionsClick);

        // With seven tabs, childCount - 2 is index 5, the chat tab.
        this.chatTabView = mTabHost.getTabWidget().getChildAt(mTabHost.getTabWidget().getChildCount() - 2);

        // childCount - 1 is index 6, the profile tab, whose layout holds the badge text view.
        View badge = mTabHost.getTabWidget().getChildAt(mTabHost.getTabWidget().getChildCount() - 1);
        badgeTextView = (CustomTextView) badge.findViewById(R.id.badge_textview);
        ColorPainter.paint((GradientDrawable)badgeTextView.getBackground(), R.color.notification_blue);

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        notificationFilter = new IntentFilter("notification_update");
        // Only built here; registration happens in onResume so the badge updates only while the
        // fragment is resumed.
        notificationReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent notificationIntent)
            {
                updateBadge();
            }
        };

        MBApplication.getMainActivity().hideKeyboard();

        DeepLinkHandler.getInstance().openDelayedNotification();

        // One-shot flag: cleared right after sending so the conversion is not reported again on
        // the next onCreateView.
        if (AppModel.getInstance().needSendConvention)
        {
            Analytics.sendAdWordsConversion();
            AppModel.getInstance().needSendConvention = false;
        }

        return rootView;
    }

    /**
     * The tabId argument is not read; the index from getCurrentTab decides the post button,
     * indicator animation and logo image, and icons are recolored for the new tab.
     */
    void onTabChanged(String tabId)
    {
        boolean feedSelected = false;

        updateTabIconColors();

        if(mTabHost.getCurrentTab() == 0)
        {
            // FragmentTabHost tags each tab's fragment with its spec tag, so "feed" finds tab 0's
            // fragment.
            MainFeedFragment feed = (MainFeedFragment)getChildFragmentManager().findFragmentByTag("feed");
            ViewHelper.showViews(mPostButton);
            feedSelected = true;
            // If the feed is not at the top, the indicator is left as it is; feedReachedTop brings
            // it in later.
            if(feed.isScrolledToTop())
            {
                animateIndicatorIn();
            }
        }
        else
        {
            ViewHelper.removeViews(mPostButton);
            animateIndicatorOut();
        }

        // Tab 0's logo switches between the full-color URL when the feed is selected and the grey
        // URL otherwise.
        AsyncCircularImageView logoImageView = (AsyncCircularImageView)mTabHost.getTabWidget().getChildAt(0).findViewById(R.id.logo_image_view);
        if(logoImageView!= null)
        {
            if(feedSelected)
                logoImageView.load(AppModel.getInstance().getCommunities().getCurrentCommunity().getLogoUrl(), R.color.grey_4);
            else
                logoImageView.load(AppModel.getInstance().getCommunities().getCurrentCommunity().getGreyLogoUrl(), R.color.grey_4);
        }
    }

    /**
     * The key action is not checked: pressing back on the search tab switches to tab 0 and
     * consumes the down event, then the up event sees tab 0 and returns false.
     */
    boolean onBackKey(View view, int keyCode, KeyEvent event)
    {
        boolean consumed = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mTabHost.getCurrentTab() != 0))
        {
            mTabHost.setCurrentTab(0);
            consumed = true;
        }

        return consumed;
    }

    /**
     * On the feed at the top it opens the drawer (multiple communities only); on the feed below
     * the top it scrolls smoothly up; on any other tab it returns to the feed.
     */
    void onTabOptionsClick(View view)
    {
        MainFeedFragment feed = (MainFeedFragment)getChildFragmentManager().findFragmentByTag("feed");
        if(mTabHost.getCurrentTab() == 0)
        {
            if(feed.isScrolledToTop())
            {
                if(MBApplication.getConfig().supportMultipleCommunities())
                {
                    MBApplication.getMainActivity().openDrawer(false);
                }
            }
            else
            {
                feed.smoothScrollToTop();
            }
        }
        else
        {
            mTabHost.setCurrentTab(0);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Undoes the disable from onPause so the tabs respond again.
        mTabHost.getTabWidget().setEnabled(true);
        if (!AppModel.getInstance().getCommunities().getCurrentCommunity().isEmpty())
        {
            updateBadge();
            // Unregistering first keeps the receiver registered only once even when onResume runs
            // again before onStop.
            broadcastManager.unregisterReceiver(notificationReceiver);
            broadcastManager.registerReceiver(notificationReceiver, notificationFilter);
            updateChatTabVisibility();

            // Resyncs the indicator with the feed's scroll position and the current tab, since
            // scroll callbacks may have been missed while paused.
            refreshIndicator();

            if(MBApplication.getConfig().supportMultipleCommunities())
            {
                MBApplication.getMainActivity().enableDrawer();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Disables the tab widget while paused; onResume re-enables it.
        mTabHost.getTabWidget().setEnabled(false);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // broadcastManager is null when onCreateView took the empty-community path.
        if(broadcastManager != null)
        {
            broadcastManager.unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    /**
     * Ignored unless the feed tab is selected, so scrolling elsewhere cannot bring the indicator
     * in.
     */
    public void feedReachedTop()
    {
        if(mTabHost.getCurrentTab() == 0)
        {
            animateIndicatorIn();
        }
    }

    public void feedScrolledAway()
    {
        animateIndicatorOut();
    }

    /**
     * Moves the logo to a 10dp left margin and plays the forward frames; stopping the reverse
     * animation first keeps only one running on the shared background.
     */
    private void animateIndicatorIn()
    {
        if(MBApplication.getConfig().supportMultipleCommunities())
        {
            AnimationHelper.animateLeftMargin(logoView, R.dimen.pixel_10dp, 50);
            reverseAnimation.stop();
            tabOptionsIndicator.setBackground(forwardAnimation);
            forwardAnimation.start();
        }
    }

    /**
     * Mirror of animateIndicatorIn: logo margin back to 0dp and the reverse frames play; a no-op
     * with a single community.
     */
    private void animateIndicatorOut()
    {
        if(MBApplication.getConfig().supportMultipleCommunities())
        {
            AnimationHelper.animateLeftMargin(logoView, R.dimen.pixel_0dp, 50);
            forwardAnimation.stop();
            tabOptionsIndicator.setBackground(reverseAnimation);
            reverseAnimation.start();
        }
    }

    /**
     * Bound to the post button both by this annotation and by the injector's debouncing listener.
     */
    @OnClick(R.id.post_button)
    protected void post()
    {
        MBApplication.getMainActivity().showFragment(new PostFragment());
    }

    private void refreshIndicator()
    {
        MainFeedFragment feed = (MainFeedFragment)getChildFragmentManager().findFragmentByTag("feed");
        // The null check covers the feed fragment not yet being created by the tab host.
        if(feed != null && feed.isScrolledToTop() && mTabHost.getCurrentTab() == 0)
        {
            animateIndicatorIn();
        }
        else
        {
            animateIndicatorOut();
        }
    }

    /**
     * Shows or removes the chat tab indicator according to whether the chat model has
     * conversations.
     */
    private void updateChatTabVisibility()
    {
        if(hasChatConversations())
        {
            ViewHelper.showViews(chatTabView);
        }
        else
        {
            ViewHelper.removeViews(chatTabView);
        }
    }

    private void updateTabIconColors()
    {
        // Starts at 1 so the logo tab is never tinted; with search (index 4) current, search turns
        // white while chat and profile stay grey.
        for(int i = 1; i < mTabHost.getTabWidget().getChildCount(); i++)
        {
            int color = (i == mTabHost.getCurrentTab() ? R.color.white : R.color.grey_4);
            ImageView icon = (ImageView)mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.icon_image_view);
            // Spacer tabs are plain Views without this id, so the lookup returns null and they are
            // skipped.
            if(icon != null)
            {
                ColorPainter.paint(icon, color);
            }
        }
    }

    /**
     * Inflated with no parent; the cast requires the logo's parent in main_fragment_tab_layout to
     * be a RelativeLayout.
     */
    private View createCommunityTabView(Context context, String imageUrl, int imageSizeResource)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.main_fragment_tab_layout, null);
        AsyncCircularImageView logoImageView = (AsyncCircularImageView) view.findViewById(R.id.logo_image_view);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon_image_view);
        logoImageView.load(imageUrl);
        ViewHelper.removeViews(iconImageView);
        ViewHelper.showViews(logoImageView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)logoImageView.getLayoutParams();
        lp.width = ViewHelper.getDimen(imageSizeResource);
        lp.height = ViewHelper.getDimen(imageSizeResource);
        logoImageView.setLayoutParams(lp);
        return view;
    }

    private View createIconTabView(Context context, int iconResource, int imageSizeResource)
    {
        return createIconTabView(context, iconResource, imageSizeResource, null);
    }

    /**
     * Same shared tab layout as the community tab but with the icon shown and the logo hidden; the
     * tag is set only when non-null, which here is just the profile tab.
     */
    private View createIconTabView(Context context, int iconResource, int imageSizeResource, String tag)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.main_fragment_tab_layout, null);
        AsyncCircularImageView logoImageView = (AsyncCircularImageView) view.findViewById(R.id.logo_image_view);
        ImageView iconImageView = (ImageView) view.findViewById(R.id.icon_image_view);
        iconImageView.setImageResource(iconResource);
        ViewHelper.removeViews(logoImageView);
        ViewHelper.showViews(iconImageView);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iconImageView.getLayoutParams();
        lp.width = ViewHelper.getDimen(imageSizeResource);
        lp.height = ViewHelper.getDimen(imageSizeResource);
        iconImageView.setLayoutParams(lp);
        if(tag != null)
        {
            view.setTag(tag);
        }
        return view;
    }

    private View createEmptyTabView(Context context)
    {
        return new View(context);
    }

    /**
     * All four states map to the same color, so the tint never changes with state.
     */
    private ColorStateList buildTabTintList()
    {
        int[][] states = new int[][]
                {
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_pressed}  // pressed
                };

        int color;

        if(MBApplication.getConfig().supportMultipleCommunities())
        {
            // Color.parseColor throws IllegalArgumentException if the community's background
            // string is not a color it can parse.
            color = Color.parseColor(AppModel.getInstance().getCommunities().getCurrentCommunity().getBgColor());
        }
        else
        {
            color = getResources().getColor(R.color.app_main_color);
        }

        int[] colors = new int[]
                {
                        color,
                        color,
                        color,
                        color
                };

        return new ColorStateList(states, colors);
    }

    private void updateBadge()
    {
        // A count of zero or less hides the badge; a count of 3 shows the text "3".
        if(AppModel.getInstance().getUnreadNotificationsCount() <= 0)
        {
            ViewHelper.removeViews(badgeTextView);
        }
        else
        {
            ViewHelper.showViews(badgeTextView);
            badgeTextView.setText(Integer.toString(AppModel.getInstance().getUnreadNotificationsCount()));
        }
    }

    private boolean hasChatConversations()
    {
        return  AppModel.getInstance().getChat().hasConversions();
    }
}
