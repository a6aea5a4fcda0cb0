/*
 * Binds a horizontal strip of Cheer entries for a feed's detail view, where each row is one of
 * five kinds chosen by the Cheer's type: a leading spacer, a trailing spacer, the cheer button, a
 * "+N" more-counter, or a cheering member's avatar. getView inflates one shared layout that holds
 * the views for all five kinds and caches them in a Holder stored as the row's tag. On each bind
 * it shows only the view matching the type. The FeedCard read from the fragment at construction
 * supplies the cheer-button state and the remaining count. One click listener from the caller is
 * attached to every row.
 */
package com.syrino.android.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.Cheer;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

public class FeedCheerAdapter extends BaseAdapter
{
    private static final String logTag = FeedCheerAdapter.class.getSimpleName();

    private FeedDetailFragment fragment;
    /**
     * Captured once from the fragment in the constructor; each bind of the button and more-counter
     * rows reads its fields at that moment.
     */
    private FeedCard           feedCard;
    /**
     * Backing list owned by the caller; getCount and getItem index straight into it, so positions
     * map one-to-one to list entries with no extra rows added here.
     */
    private List<Cheer>        cheers;
    private boolean            isLoading = false;
    private View.OnClickListener clickListener;

    public static final int   START_INDEX      = 2;

    public FeedCheerAdapter(FeedDetailFragment fragment, List<Cheer> cheers, View.OnClickListener clickListener)
    {
        this.fragment = fragment;
        this.feedCard = fragment.getFeedCard();
        this.cheers = cheers;
        this.clickListener = clickListener;
    }

    ///////////////////////////////////////////////////////////////
    /////////////////////// VIEW OVERRIDE /////////////////////////
    ///////////////////////////////////////////////////////////////
    @Override
    public int getCount()
    {
        return cheers.size();
    }

    @Override
    public Cheer getItem(int position)
    {
        return cheers.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports id 0, so rows carry no distinct id.
        return 0;
    }

    /**
     * Cached child views of one inflated row, plus the Cheer last bound to it, kept in the row's
     * tag so the findViewById lookups run once per inflation.
     */
    public class Holder
    {
        /**
         * Overwritten on every bind, so anything reading the row's tag sees the Cheer currently
         * shown there.
         */
        public Cheer         cheer;
        public View          startEmptySpace;
        public View          endEmptySpace;
        public RelativeLayout cheerButtonLayout;
        public ImageView     cheerIcon;
        public AsyncCircularImageView avatarImageView;
        public RelativeLayout moreLayout;
        public CustomTextView moreTextView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater layoutInflater = (LayoutInflater) MBApplication.getMainActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Holder holder;
        // A view is reused only when it carries a Holder tag; otherwise a fresh layout is inflated
        // and its children are looked up once.
        if(convertView == null || convertView.getTag() == null)
        {
            holder = new Holder();
            convertView = layoutInflater.inflate(R.layout.cheer_list_item, parent, false);
            holder.startEmptySpace = convertView.findViewById(R.id.start_empty_space);
            holder.endEmptySpace = convertView.findViewById(R.id.end_empty_space);
            holder.cheerButtonLayout = (RelativeLayout) convertView.findViewById(R.id.cheer_button_layout);
            holder.cheerIcon = (ImageView) convertView.findViewById(R.id.cheer_icon);
            holder.avatarImageView = (AsyncCircularImageView) convertView.findViewById(R.id.avatar_image_view);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.more_layout);
            holder.moreTextView = (CustomTextView) convertView.findViewById(R.id.more_text_view);

            convertView.setTag(holder);
        }
        else
            holder = (Holder) convertView.getTag();

        Cheer cheer = getItem(position);
        holder.cheer = cheer;
        // Every recycled row contains the views for all five kinds, so each case passes the other
        // four to removeViews as well as showing its own; without that, a view from the row's
        // previous binding would stay on screen. A type outside these five leaves the row as its
        // last binding set it.
        switch(cheer.getType())
        {
            case Cheer.TYPE_START_SPACE: // start empty space
                ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                ViewHelper.showViews(holder.startEmptySpace);
                break;
            case Cheer.TYPE_END_SPACE: // end empty space
                ViewHelper.removeViews(holder.cheerButtonLayout, holder.avatarImageView, holder.startEmptySpace, holder.moreLayout);
                ViewHelper.showViews(holder.endEmptySpace);
                break;
            case Cheer.TYPE_CHEER_BUTTON: // cheer button
                ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.moreLayout);
                ViewHelper.showViews(holder.cheerButtonLayout);
                updateCheerButton(feedCard, holder.cheerButtonLayout, holder.cheerIcon);
                break;
            case Cheer.TYPE_MORE_BUTTON: // remaining cheer count
                ViewHelper.removeViews(holder.startEmptySpace, holder.avatarImageView, holder.endEmptySpace, holder.cheerButtonLayout);
                ViewHelper.showViews(holder.moreLayout);
                // Shows the remaining count with a plus prefix, e.g. a remaining count of 12 reads
                // "+ 12".
                holder.moreTextView.setText("+ " + feedCard.getRemainCheerCount());
                break;
            case Cheer.TYPE_MEMBER: // cheering member avatar
                ViewHelper.removeViews(holder.startEmptySpace, holder.cheerButtonLayout, holder.endEmptySpace, holder.moreLayout);
                ViewHelper.showViews(holder.avatarImageView);
                bindAvatar(cheer, position, holder);
        }

        // Set on every bind, including reused rows; the same listener instance serves all rows.
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    private void bindAvatar(Cheer cheer, int position, Holder holder)
    {
        holder.avatarImageView.load(cheer.getAvatarUrl());
    }

    /**
     * Uses the filled heart when hasCheered is true and the outline heart otherwise, then tints it
     * grey_7 when the detail view has an image background and grey_3 when it does not.
     */
    private void updateCheerButton(FeedCard feedCard, RelativeLayout cheerButtonLayout, ImageView cheerIcon)
    {
        if(feedCard.hasCheered)
            cheerIcon.setImageResource(R.drawable.heart_fill);
        else
            cheerIcon.setImageResource(R.drawable.heart);

        ColorPainter.paint(cheerIcon, feedCard.hasImageBgInDetail() ? R.color.grey_7 : R.color.grey_3);
    }
}
