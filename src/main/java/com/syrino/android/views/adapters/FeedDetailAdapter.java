/*
 * Drives the feed detail list, whose rows come from the FeedCard's detail content list and are
 * built by type: the cheer strip, the comment header, individual comments, and a bottom row for
 * any other type. Each kind hands its filling to a populator bound to the inflated view and the
 * fragment. Only comment rows are recycled. The other kinds are inflated fresh on each bind and
 * leave a null tag, which keeps them from being reused as comments. The cheer strip's populator is
 * retained so its content can be refreshed in place.
 */
package com.syrino.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.Comment;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.FeedDetailContent;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.populators.CheerListViewPopulator;
import com.syrino.android.views.populators.FeedCommentBottomPopulator;
import com.syrino.android.views.populators.FeedCommentHeaderPopulator;
import com.syrino.android.views.populators.FeedCommentPopulator;

public class FeedDetailAdapter extends BaseAdapter
{
    private static final String logTag = FeedDetailAdapter.class.getSimpleName();

    private FeedDetailFragment     fragment;
    private FeedCard               feedCard;
    /**
     * Populator of the most recently inflated cheer strip; null until that row is first bound, and
     * replaced each time it is bound again.
     */
    private CheerListViewPopulator cheerPopulator;

    public FeedDetailAdapter(FeedDetailFragment fragment)
    {
        this.fragment = fragment;
        this.feedCard = this.fragment.getFeedCard();
    }

    ///////////////////////////////////////////////////////////////
    /////////////////////// VIEW OVERRIDE /////////////////////////
    ///////////////////////////////////////////////////////////////
    @Override
    public int getCount()
    {
        // Count and items both come from the card's detail content list, fetched again on each
        // call.
        return feedCard.getDetailContentList().size();
    }

    @Override
    public FeedDetailContent getItem(int position)
    {
        return feedCard.getDetailContentList().get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutInflater = (LayoutInflater) MBApplication.getMainActivity()
                                                                      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FeedDetailContent detailContent = getItem(position);
        // Cheer strip: always inflated fresh, its new populator stored in the field, and the tag
        // cleared so the view never passes the comment branch's reuse check.
        if(detailContent.getType() == FeedDetailContent.TYPE_CHEER_VIEW) // cheer list
        {
            convertView = layoutInflater.inflate(R.layout.feed_detail_cheer_view, parent, false);
            cheerPopulator = new CheerListViewPopulator(fragment, convertView);
            cheerPopulator.populate();
            convertView.setTag(null);
        }
        else if (detailContent.getType() == FeedDetailContent.TYPE_COMMENT_HEADER) // comment header
        {
            convertView = layoutInflater.inflate(R.layout.feed_detail_comment_header, parent, false);
            FeedCommentHeaderPopulator commentTitlePopulator = new FeedCommentHeaderPopulator(convertView, fragment);
            commentTitlePopulator.populate();
            convertView.setTag(null);
        }
        else if(detailContent.getType() == FeedDetailContent.TYPE_COMMENT_CONTENT) // comment
        {
            // A row of comment type must be a Comment instance for this cast to succeed.
            final Comment comment = (Comment)detailContent;
            FeedCommentPopulator commentPopulator;
            // Reuse requires a non-null tag, which only comment views carry, so a recycled header,
            // cheer or bottom view is replaced by a fresh comment layout.
            if(convertView == null || convertView.getTag() == null)
            {
                convertView = layoutInflater.inflate(R.layout.feed_detail_comment_view, parent, false);
                commentPopulator = new FeedCommentPopulator(convertView, fragment);
                convertView.setTag(commentPopulator);
            }
            else
                commentPopulator = (FeedCommentPopulator)convertView.getTag();
            // The cached populator is pointed at this row's comment before populating, so a reused
            // view shows the new comment and not the old one.
            commentPopulator.setComment(comment);
            commentPopulator.populate();
        }
        else
        {
            // Any type not matched above gets the bottom row, again inflated fresh with a null
            // tag.
            convertView = layoutInflater.inflate(R.layout.feed_detail_comment_bottom, parent, false);
            FeedCommentBottomPopulator bottomPopulator = new FeedCommentBottomPopulator(convertView, fragment);
            bottomPopulator.populate();
            convertView.setTag(null);
        }

        return convertView;
    }

    /**
     * Repopulates the retained cheer strip without rebinding the list; does nothing if no cheer
     * row has been bound yet.
     */
    public void updateCheerListView()
    {
        if (cheerPopulator != null)
            cheerPopulator.populate();
    }
}
