/*
 * Runs the header above the comments of a feed detail screen, made of a divider, a
 * join-the-conversation row and a link for loading earlier comments. The join row shows only when
 * the card has no comments. populate sets which parts are visible and colours them for the card's
 * background, with text in grey_7 on an image background and grey_3 otherwise. Tapping the join
 * row hands off to the fragment's startAddingComment. Tapping the link hides it, shows the
 * progress bar and fetches more comments from the top through FeedPresenter.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class FeedCommentHeaderPopulator
{
    private static final String TAG = FeedCommentHeaderPopulator.class.getSimpleName ();

    private View dividerView;

    private FeedDetailFragment fragment;
    private FeedCard feedCard;

    private CustomTextView loadMoreTextView;
    private ProgressBar progressBar;

    private LinearLayout joinCovLayout;
    private AsyncCircularImageView joinCovAvatar;
    private CustomTextView joinCovTextView;

    public FeedCommentHeaderPopulator (View rootView, FeedDetailFragment fragment)
    {
        this.fragment = fragment;
        // The card is read once from the fragment and kept for all later calls.
        this.feedCard = this.fragment.getFeedCard ();

        this.dividerView = rootView.findViewById (R.id.comments_divider);

        this.loadMoreTextView = (CustomTextView) rootView.findViewById (R.id.loading_more_text_view);
        this.progressBar = (ProgressBar) rootView.findViewById (R.id.progress_bar);

        this.loadMoreTextView.setOnClickListener (this::onLoadMoreClicked);

        this.joinCovLayout = (LinearLayout) rootView.findViewById(R.id.join_cov_layout);
        this.joinCovAvatar = (AsyncCircularImageView) rootView.findViewById(R.id.join_cov_avatar);
        this.joinCovTextView = (CustomTextView) rootView.findViewById(R.id.join_cov_textview);
        this.joinCovLayout.setOnClickListener (this::onJoinClicked);
    }

    final void onLoadMoreClicked (View v)
    {
        fetchTopComments (v);
    }

    void onJoinClicked (View v)
    {
        this.fragment.startAddingComment();
    }

    public void populate ()
    {
        if (this.feedCard.hasComments())
        {
            ViewHelper.removeViews(this.joinCovLayout);
        }
        else
        {
            ViewHelper.showViews(this.joinCovLayout);

            // The avatar loaded is that of the user held by the AppModel singleton, not of the
            // card's author.
            this.joinCovAvatar.load(AppModel.getInstance().getUser().getConfig().avatarUrl);

            if (this.feedCard.hasImageBgInDetail ())
            {
                this.joinCovTextView.setTextColor (ViewHelper.getColor (R.color.grey_7));
            }
            else
            {
                this.joinCovTextView.setTextColor (ViewHelper.getColor (R.color.grey_3));
            }
        }

        if (this.feedCard.hasMoreCommentToFetchOnTop ())
        {
            ViewHelper.showViews (this.loadMoreTextView);
        }
        else
        {
            ViewHelper.removeViews (this.loadMoreTextView);
        }

        // Divider and link colours swap roles: on an image background the divider is grey_6 and
        // the text grey_7, otherwise the divider takes grey_7 and the text grey_3.
        if (this.feedCard.hasImageBgInDetail ())
        {
            this.dividerView.setBackgroundColor (ViewHelper.getColor (R.color.grey_6));
            this.loadMoreTextView.setTextColor (ViewHelper.getColor (R.color.grey_7));
        }
        else
        {
            this.dividerView.setBackgroundColor (ViewHelper.getColor (R.color.grey_7));
            this.loadMoreTextView.setTextColor (ViewHelper.getColor (R.color.grey_3));
        }
        ColorPainter.paintLoadingProgressBar (this.progressBar, R.color.grey_4);
    }

    private void fetchTopComments (final View view)
    {
        ViewHelper.showViews (this.progressBar);
        ViewHelper.removeViews (this.loadMoreTextView);

        // true requests comments at the top end. On failure the link is shown again directly,
        // without calling populate, so it reappears whatever the card reports about more comments
        // on top.
        FeedPresenter.fetchMoreComments (
                this.fragment,
                this.feedCard,
                true,
                this::onCommentsLoaded,
                commandError -> {
                    logError (commandError);
                    ViewHelper.removeViews (this.progressBar);
                    ViewHelper.showViews (this.loadMoreTextView);
                });
    }

    void onCommentsLoaded (Integer addedLength)
    {
        // The added count is handed to refreshAndMaintainPosition, unlike the footer's plain
        // refresh. populate then decides again whether the join row and the link stay.
        this.fragment.refreshAndMaintainPosition (addedLength);
        this.populate ();
        ViewHelper.removeViews (this.progressBar);
    }

    static void logError (CommandError commandError)
    {
        Log.d (TAG, commandError.getMessage ());
    }
}
