/*
 * Shows the onboarding topic picker: three horizontally scrolling rows of topic chips, built from
 * the topics in AppModel and grouped into rows by ModelProcessor. Tapping a chip toggles its
 * selection in AppModel, restyles the chip, and disables Next while fewer than five topics are
 * followed. Scrolling one row scrolls the others by the same fraction of their own width, using
 * row widths that are re-read once layout has happened. Next sends the followed topic ids through
 * NetworkPresenter; onSuccess records the returned topics on the user and opens the notifications
 * screen, and onError shows a dialog.
 */
package com.syrino.android.views.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.TopicsHolder;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.ModelProcessor;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;
import com.syrino.android.views.ui.CustomHorizontalScrollView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicsFragment extends MBFragment
{
    private static final String TAG = TopicsFragment.class.getSimpleName();

    @InjectView(R.id.back_button) ImageView mBackButton;
    @InjectView(R.id.next_button_layout) RelativeLayout mNextButtonLayout;
    @InjectView(R.id.onboarding_progress_bar) ProgressBar mProgressBar;
    @InjectView(R.id.info_textview) CustomTextView mInfoTextView;
    @InjectViews({R.id.first_row_scroll_view, R.id.second_row_scroll_view, R.id.third_row_scroll_view})
    List<CustomHorizontalScrollView> mRowList;

    private View rootView;
    private List<TopicsHolder> topicsHolders;
    /**
     * Content width of each row, in mRowList order. populateRows fills it, and onRowScrolled
     * refills it when a stored width is 0.
     */
    private List<Integer> rowWidths = new ArrayList<Integer>();
    /**
     * Starts true, so Next sends a request until a toggle first checks the five-topic minimum.
     */
    private boolean nextEnabled = true;
    private ProgressButtonViewPopulator nextButtonPopulator;
    /**
     * Created once with this fragment and shared by every chip that populateRows inflates.
     */
    private View.OnClickListener topicClickListener = TopicsClickListener.create(this);

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.topics_fragment, container, false);
        // Injection must come first, because every later step uses the injected fields.
        ButterKnife.inject(this, rootView);

        // Create list of TopicHolders
        ArrayList<Topic> topicList = new ArrayList<>(AppModel.getInstance().getTopicsMap().values());
        topicsHolders = ModelProcessor.processTopicData(topicList);

        // Save every topic in the AppModel
        for (Topic topic : AppModel.getInstance().getTopicsMap().values())
        {
            // saveTopic is the same call toggleTopic uses to select a topic, so every topic starts
            // out selected and populateRows draws each chip in the selected style.
            AppModel.getInstance().saveTopic(topic.topicData);
        }

        // The populator keeps hold of the button layout; toggleTopic later recolours it and
        // enables or disables it through updateButton.
        nextButtonPopulator = new ProgressButtonViewPopulator(mNextButtonLayout)
                .setColorId(R.color.grey_7)
                .showProgressBar(false)
                .setTextStringId(R.string.next)
                .setTextColorId(R.color.grey_3)
                .populate();

        // Rows are filled before their scroll listeners are attached, and populateRows adds one
        // rowWidths entry per row for onRowScrolled to index.
        populateRows(inflater);
        setupScrollListeners();

        mProgressBar.setMax(100);
        // The maximum is 100, so 64 fills 64 percent of the bar.
        mProgressBar.setProgress(64);

        Analytics.sendGAScreen("Topic Picker");
        mBackButton.setColorFilter(getResources().getColor(R.color.grey_4));

        return rootView;
    }

    private void populateRows(LayoutInflater inflater)
    {
        // Rows are filled only when there is exactly one holder per row view; otherwise every row
        // stays empty and rowWidths gets no entries.
        if (topicsHolders == null || topicsHolders.size() != mRowList.size()) return;

        // Populate the different rows with topics list
        for (int circleIndex = 0; circleIndex < topicsHolders.size(); circleIndex++)
        {
            // Get path to layout
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)mRowList.get(circleIndex);
            // Each scroll view holds a LinearLayout with id content_layout, and the chips and
            // spacers are added to it.
            LinearLayout linearLayout = (LinearLayout)horizontalScrollView.findViewById(R.id.content_layout);

            // Create margin parameters for spacer views
            int sizeInPixels = (int)getResources().getDimension(R.dimen.pixel_10dp);
            // One params object is shared by every spacer in the row, making each spacer a square
            // with the pixel_10dp dimension as its side.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(sizeInPixels, sizeInPixels);

            // Add all topics to row linear layout
            for (Topic topic : topicsHolders.get(circleIndex).mTopics)
            {
                // Inflated with no parent, so the chip gets the LinearLayout's default layout
                // params when addView attaches it.
                RelativeLayout topicLayout = (RelativeLayout)inflater.inflate(R.layout.topic_layout, null, false);
                // The tag carries the TopicData that toggleTopic and updateTopicStyle read back
                // when the chip is tapped.
                topicLayout.setTag(topic.topicData);
                topicLayout.setOnClickListener(topicClickListener);

                CustomTextView topicTextView = (CustomTextView)topicLayout.findViewById(R.id.topic_textview);
                topicTextView.setText(topic.getTopicName());

                updateTopicStyle(topicLayout);

                // Add spacer views
                View spacerView = new View(getActivity());
                spacerView.setLayoutParams(params);

                linearLayout.addView(spacerView);
                linearLayout.addView(topicLayout);
            }
            // A closing spacer goes after the last chip, so n chips are framed by n+1 spacers; for
            // example, 3 chips get 4. The width saved next is 0 at this point, because the row has
            // not yet been laid out, and onRowScrolled detects that and measures again.
            View spacerView = new View(getActivity());
            spacerView.setLayoutParams(params);
            linearLayout.addView(spacerView);

            // Save each row's width
            rowWidths.add(linearLayout.getWidth());
        }
    }

    @Override
    public View getView()
    {
        // Returns the root inflated in onCreateView.
        return rootView;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Events
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.back_layout)
    protected void back()
    {
        // The keyboard is hidden before the back navigation.
        MBApplication.getMainActivity().hideKeyboard();
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * While nextEnabled is false, taps send no request; this happens after a toggle leaves fewer
     * than five followed topics.
     */
    @OnClick(R.id.next_button_layout)
    protected void next()
    {
        // Send topics to server
        if (nextEnabled)
        {
            NetworkPresenter.followTopics(this,
                    AppModel.getInstance().getFollowedTopicIds(),
                    TopicsLoadAction.create(this),
                    TopicsErrorAction.create(this));
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Logic
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void setupScrollListeners()
    {
        // Each listener is created with the row's index i, the same index mRowList and rowWidths
        // use and the one onRowScrolled receives as scrolledRow.
        for (int i = 0; i < mRowList.size(); i++)
        {
            mRowList.get(i).setScrollViewListener(TopicsScrollListener.create(this, i));
        }
    }

    /**
     * The horizontal move of the dragged row (l - oldl) is scaled by each other row's width
     * divided by the dragged row's width, and vertical moves are passed through unchanged.
     * Example: with widths 800 and 1200, a 30px drag on the 800 row scrolls the other row by
     * (int)(1.5 * 30) = 45px.
     */
    final void onRowScrolled(int scrolledRow, CustomHorizontalScrollView scrollView, int l, int t, int oldl, int oldt)
    {
        // If the scrolled row's saved width is 0, refill all row widths
        if (rowWidths.get(scrolledRow) == 0)
        {
            // A 0 means the widths were stored before layout, so every width is read again from
            // the now laid-out content layouts. Clearing first keeps the list indices aligned with
            // mRowList.
            rowWidths.clear();
            for (int i = 0; i < mRowList.size(); i++)
            {
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView)mRowList.get(i);
                View contentLayout = horizontalScrollView.findViewById(R.id.content_layout);
                rowWidths.add(contentLayout.getWidth());
            }
        }

        // Scroll other views to the percentage of the scrolling view
        for (int i = 0; i < mRowList.size(); i++)
        {
            if (i == scrolledRow) continue; // Currently scrolling one

            // Ratio of this row's width to the scrolled row's width
            float relativePercentage = (float)rowWidths.get(i) / (float)rowWidths.get(scrolledRow);

            // The cast truncates toward zero, so with a ratio of 0.5 a 1px move becomes 0.
            int xDelta = (int)(relativePercentage * (l - oldl));
            int yDelta = t - oldt;
            mRowList.get(i).scrollBy(xDelta, yDelta);
        }
    }

    final void onTopicClick(View topicLayout)
    {
        // Toggling runs first so that the restyle reads the new selection state.
        toggleTopic(topicLayout);
        updateTopicStyle(topicLayout);
    }

    private void updateTopicStyle(View topicLayout)
    {
        TopicData topicData = (TopicData)topicLayout.getTag();
        // The background must be a GradientDrawable for this cast. mutate() gives this chip its
        // own drawable state, so recolouring it leaves other chips that share the resource
        // unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable)topicLayout.getBackground().mutate();

        CustomTextView topicTv = (CustomTextView)topicLayout.findViewById(R.id.topic_textview);

        // If topic selected, make background orange, text black and border orange
        if(AppModel.getInstance().isTopicSelected(topicData))
        {
            gradientDrawable.setColor(getResources().getColor(R.color.orange));
            topicTv.setTextColor(getResources().getColor(R.color.background_black));
            gradientDrawable.setStroke((int)getResources().getDimension(R.dimen.pixel_1dp), getResources().getColor(R.color.orange));
        }
        // If topic not selected, make background clear, text white, and border grey
        else
        {
            gradientDrawable.setColor(getResources().getColor(android.R.color.transparent));
            topicTv.setTextColor(getResources().getColor(R.color.white));

            gradientDrawable.setStroke((int)getResources().getDimension(R.dimen.pixel_1dp), getResources().getColor(R.color.grey_3));
        }
    }

    /**
     * Toggles the topic's selected state in the appModel
     *
     * @param topicLayout Selected topic's layout
     */
    private void toggleTopic(View topicLayout)
    {
        TopicData topicData = (TopicData)topicLayout.getTag();

        // Save or remove topic from topics list
        if (AppModel.getInstance().isTopicSelected(topicData))
        {
            AppModel.getInstance().removeTopic(topicData);
        }
        else
        {
            AppModel.getInstance().saveTopic(topicData);
        }

        // Update Message, enable or disable next button
        if (AppModel.getInstance().getFollowedTopicsCount() < 5)
        {
            // The count is checked after the change, so dropping from 5 to 4 followed topics shows
            // the minimum message and disables Next.
            mInfoTextView.setText(getString(R.string.follow_minimum));
            mInfoTextView.setTextColor(ViewHelper.getColor(R.color.orange));
            nextButtonPopulator.updateButton(R.color.grey_4, false, false);
            nextEnabled = false;
        }
        else
        {
            mInfoTextView.setText(getString(R.string.swipe_tap));
            mInfoTextView.setTextColor(ViewHelper.getColor(R.color.grey_4));
            // Five or more followed topics restores grey_7, the colour the button was built with,
            // and passes true as the last argument, matching nextEnabled.
            nextButtonPopulator.updateButton(R.color.grey_7, false, true);
            nextEnabled = true;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    ////////////////////////////////////////////////////////////////////////////////////////////////

    final void onError(CommandError error)
    {
        showError(error);
    }

    final void onSuccess(ListData listData)
    {
        // Only listData.items is used.
        onTopicsSaved(listData.items);
    }

    private void onTopicsSaved(List<TopicData> topics)
    {
        // The returned topics are added to the user before the notifications screen replaces this
        // one.
        AppModel.getInstance().getUser().addFollowedTopics(topics);

        // Show notifications fragment
        MBApplication.getMainActivity().showFragment(new NotificationFragment(), false);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // UI Helpers
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Displays error
     *
     * @param error Error to be displayed
     */
    private void showError(CommandError error)
    {
        // The dialog shows the error's message text.
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }
}
