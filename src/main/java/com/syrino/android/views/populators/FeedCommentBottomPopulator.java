/*
 * Runs the load-more footer under the comments of a feed detail screen. populate shows the link
 * only while the card reports more comments below, and colours it for the card's background. A tap
 * hides the link, shows the progress bar and asks FeedPresenter for the next comments. Either
 * callback ends by calling populate and removing the progress bar, so the link reappears only if
 * more comments remain.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.ProgressBar;

import com.syrino.android.R;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class FeedCommentBottomPopulator
{
    private static final String TAG = FeedCommentBottomPopulator.class.getSimpleName ();

    private FeedDetailFragment fragment;
    private FeedCard feedCard;

    private CustomTextView loadMoreTextView;

    private ProgressBar progressBar;

    public FeedCommentBottomPopulator (View rootView, FeedDetailFragment fragment)
    {
        this.fragment = fragment;
        // The card is read from the fragment once here and kept for every later populate and
        // fetch.
        this.feedCard = this.fragment.getFeedCard ();

        this.loadMoreTextView = (CustomTextView) rootView.findViewById (R.id.loading_more_text_view);
        this.progressBar = (ProgressBar) rootView.findViewById (R.id.progress_bar);

        this.loadMoreTextView.setOnClickListener (this::onLoadMoreClicked);
    }

    private void onLoadMoreClicked (View v)
    {
        fetchBottomComments (v);
    }

    public void populate ()
    {
        if (this.feedCard.hasMoreCommentToFetchOnBottom ())
        {
            ViewHelper.showViews (this.loadMoreTextView);
        }
        else
        {
            ViewHelper.removeViews (this.loadMoreTextView);
        }

        if (this.feedCard.hasImageBgInDetail ())
        {
            this.loadMoreTextView.setTextColor (ViewHelper.getColor (R.color.grey_7));
        }
        else
        {
            this.loadMoreTextView.setTextColor (ViewHelper.getColor (R.color.grey_3));
        }
        ColorPainter.paintLoadingProgressBar (this.progressBar, R.color.grey_4);
    }

    void fetchBottomComments (final View view)
    {
        ViewHelper.showViews (this.progressBar);
        ViewHelper.removeViews (this.loadMoreTextView);

        // false asks for comments at the bottom end; the header populator passes true for the top.
        FeedPresenter.fetchMoreComments (
                this.fragment,
                this.feedCard,
                false,
                this::onCommentsLoaded,
                this::onCommentsFailed);
    }

    void onCommentsLoaded (Integer addedLength)
    {
        // The added count is not passed on here: the fragment does a plain refresh, while the
        // header hands its count to refreshAndMaintainPosition.
        this.fragment.refresh ();
        this.populate ();
        ViewHelper.removeViews (this.progressBar);
    }

    static void logError (CommandError commandError)
    {
        Log.d (TAG, commandError.getMessage ());
    }

    private void onCommentsFailed (CommandError commandError)
    {
        logError (commandError);
        this.populate ();
        ViewHelper.removeViews (this.progressBar);
    }
}
