/*
 * Lays out member avatars in up to two sections, online members then recent members, followed by
 * one expand button that opens a space members screen. A divider row sits between the sections
 * only when both are non-empty. The sticky-header methods give each section its own header id and
 * title. getItemCount, onBindViewHolder and getHeaderId all derive the same position layout from
 * the two list sizes, so they must change together. Tapping an avatar opens that member's profile
 * through the main activity.
 */
package com.syrino.android.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.SpaceMembersFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class FilteredFeedMembersAdapter extends RecyclerView.Adapter<FilteredFeedMembersAdapter.ViewHolder>
        implements StickyHeaderAdapter<FilteredFeedMembersAdapter.HeaderHolder>
{
    private final LayoutInflater inflater;
    /**
     * The lists passed to the constructor replace these defaults; every position calculation reads
     * their current sizes.
     */
    private List<MemberData> onlineMembers = new ArrayList<>();
    private List<MemberData> recentMembers = new ArrayList<>();
    /**
     * Copied from spaceInfo at construction and used to open the members screen when no tag is
     * set.
     */
    private int spaceId;
    private String spaceTitle;
    private SpaceInfo spaceInfo;
    /**
     * When non-null, the expand button opens the members screen with spaceInfo and this tag
     * instead of the id and title.
     */
    private Tag tag;

    public FilteredFeedMembersAdapter(Context context,
                                      List<MemberData> onlineMembers, List<MemberData> recentMembers,
                                      SpaceInfo spaceInfo, Tag tag) {
        this.inflater = LayoutInflater.from(context);
        this.onlineMembers = onlineMembers;
        this.recentMembers = recentMembers;
        this.spaceId = spaceInfo.getSpaceId();
        this.spaceTitle = spaceInfo.getSpaceTitle();
        this.spaceInfo = spaceInfo;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.space_members_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Branch order matters: online positions come first, the last position is always the
        // expand button, and the divider check runs only after those. Example with 3 online and 2
        // recent: 7 items, with positions 0-2 online, 3 the divider, 4-5 recent and 6 expand.
        if (position < onlineMembers.size()) {
            // Member Avatar
            ViewHelper.showViews(holder.avatarImageView);
            ViewHelper.removeViews(holder.dividerView, holder.expandButton);

            final MemberData member = onlineMembers.get(position);
            holder.avatarImageView.load(member.avatarUrl);
            holder.avatarImageView.setOnClickListener(view -> openOnlineMemberProfile(member, view));
        } else if (position == getItemCount() - 1) { // Last position
            // Expand Button
            ViewHelper.showViews(holder.expandButton);
            ViewHelper.removeViews(holder.avatarImageView, holder.dividerView);

            holder.expandButton.setOnClickListener(view -> openSpaceMembers(view));
        } else if (hasBothSections() && position == onlineMembers.size()) {
            // Section divider right before recent members begin
            ViewHelper.showViews(holder.dividerView);
            ViewHelper.removeViews(holder.avatarImageView, holder.expandButton);
        } else { // Recent Member Section
            // Member Avatar
            ViewHelper.showViews(holder.avatarImageView);
            ViewHelper.removeViews(holder.dividerView, holder.expandButton);

            // Maps the adapter position into recentMembers. With 3 online and both sections
            // present, position 4 becomes 4-3-1 = 0; with no online members, position 1 stays 1.
            int recentPosition = position - onlineMembers.size();

            /*If we have both online & recent members, adjust for the online section-divider*/
            if (hasBothSections()) {
                recentPosition--;
            }

            final MemberData member = recentMembers.get(recentPosition);
            holder.avatarImageView.load(member.avatarUrl);
            holder.avatarImageView.setOnClickListener(view -> openRecentMemberProfile(member, view));
        }
    }

    static void openOnlineMemberProfile(MemberData member, View view)
    {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
    }

    final void openSpaceMembers(View view) {
        if (tag != null) {
            MBApplication.getMainActivity().showFragment(SpaceMembersFragment.newInstance(spaceInfo, tag));
        } else {
            MBApplication.getMainActivity().showFragment(SpaceMembersFragment.newInstance(spaceId, spaceTitle));
        }
    }

    static void openRecentMemberProfile(MemberData member, View view)
    {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
    }

    @Override
    public int getItemCount() {
        // With both lists empty there is no expand button either. Otherwise the count is both
        // sizes plus one expand row, plus one divider when both sections exist.
        if (onlineMembers.isEmpty() && recentMembers.isEmpty()) {
            return 0;
        } else {
            int count = onlineMembers.size();
            count += recentMembers.size();
            count += 1; /*This extra item is for the expand button at the end*/
            if (hasBothSections()) {
                count += 1; /*This extra item is for the divider to split the online and recent section*/
            }
            return count;
        }
    }

    @Override
    public long getHeaderId(int i) {
        // Rows after the divider share one id, onlineMembers.size()+1, which is at least 2 here
        // and so never equals 0. Everything up to and including the divider gets 0. With 3 online
        // and 2 recent, positions 4-6, the expand button included, fall under one header and 0-3
        // under the other.
        if (hasBothSections() && i > onlineMembers.size()) {
            return onlineMembers.size()+1;
        } else {
            return 0;
        }
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.space_members_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder headerHolder, int i) {
        // Header 0 is titled online only when there are online members. With no online members
        // every row has id 0, so the single header is titled recent. The indicator is removed for
        // the recent title because a header holder can be rebound.
        if (getHeaderId(i) == 0 && !onlineMembers.isEmpty()) {
            headerHolder.titleTextView.setText(MBApplication.getResource().getString(R.string.online));
            ColorPainter.paint(headerHolder.onlineIndicator, R.color.green);
            ViewHelper.showViews(headerHolder.onlineIndicator);
        } else {
            headerHolder.titleTextView.setText(MBApplication.getResource().getString(R.string.recent));
            ViewHelper.removeViews(headerHolder.onlineIndicator);
        }
    }

    private boolean hasBothSections() {
        return !onlineMembers.isEmpty() && !recentMembers.isEmpty();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AsyncCircularImageView avatarImageView;
        public View dividerView;
        public RelativeLayout expandButton;

        public ViewHolder(View itemView) {
            super(itemView);
            avatarImageView = (AsyncCircularImageView) itemView.findViewById(R.id.member_avatar_imageview);
            dividerView = itemView.findViewById(R.id.divider_view);
            expandButton = (RelativeLayout) itemView.findViewById(R.id.expand_button);
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public CustomTextView titleTextView;
        public ImageView onlineIndicator;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleTextView = (CustomTextView) itemView.findViewById(R.id.section_title_textview);
            onlineIndicator = (ImageView) itemView.findViewById(R.id.online_indicator);
        }
    }
}
