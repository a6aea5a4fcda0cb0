/*
 * Lays out a discovery screen as one flat `RecyclerView` built from `DiscoveryGroupData`. Each
 * ordinary group becomes one row that hosts a horizontal nested list of members, posts or circles.
 * When the last group holds topics, each topic becomes its own row after the group rows, and a
 * "more topics" row can follow. `setResultList` runs `computeItemCounts`, which sets `groupCount`,
 * `topicGroupIndex`, `hasMoreLink` and `itemCount`; `onBindViewHolder` uses these to decide what
 * kind of row each position is. Every row inflates the same layout holding all sections and shows
 * just one. Follow and unfollow call `NetworkPresenter`, update the user in `AppModel` on success,
 * and rebind all rows.
 */
package com.syrino.android.views.adapters;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DiscoveryGroup;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.DiscoveryGroupData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.TopicsFollowFragment;
import com.syrino.android.views.ui.AnimatedRecyclerView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiscoveryAdapter extends RecyclerView.Adapter<DiscoveryAdapter.ViewHolder>
{
	private static final String logTag = DiscoveryAdapter.class.getSimpleName();

	/**
	 * Replaced wholesale by `setResultList`; the counts below are derived from it and must be
	 * recomputed whenever it changes.
	 */
	private List<DiscoveryGroupData> groupData = new ArrayList<>();
	/**
	 * Set only when the last group holds topics; the else branch of `computeItemCounts` leaves it
	 * at its previous value, -1 at first.
	 */
	private int topicGroupIndex = -1;
	private boolean hasMoreLink = false;
	/**
	 * Cached total row count returned by `getItemCount`.
	 */
	private int itemCount;
	/**
	 * Number of positions bound as whole-group rows. It excludes the topic group, so it equals
	 * `topicGroupIndex` when topics exist.
	 */
	private int groupCount;

	private MBFragment fragment;

	public DiscoveryAdapter(MBFragment fragment)
	{
		this.fragment = fragment;
	}

	/**
	 * Recomputes the counts but does not notify; the caller has to call `notifyDataSetChanged` for
	 * the new data to appear.
	 */
	public void setResultList(List<DiscoveryGroupData> groupData)
	{
		this.groupData = groupData;
		computeItemCounts();
	}

	@Override
	public DiscoveryAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.discovery_all_item, parent, false);

		return new DiscoveryAdapter.ViewHolder(itemView);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onBindViewHolder(final DiscoveryAdapter.ViewHolder holder, final int position)
	{
		// A recycled holder may still show a section from its last position, so all four sections
		// are removed before one is shown.
		ViewHelper.removeViews(holder.membersLayout, holder.postsLayout, holder.topicsLayout, holder.moreTopicsLayout);
		// Positions below `groupCount` are group rows; the last position may be the "more" link;
		// everything else is a topic row.
		if (position < groupCount)
		{
			DiscoveryGroup discoveryGroup = new DiscoveryGroup(groupData.get(position));
			switch (discoveryGroup.getType())
			{
				case TopMembers:
					ViewHelper.showViews(holder.membersLayout);
					holder.membersLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					// A new nested adapter is created on each bind, so a recycled row never keeps
					// another group's items.
					DiscoveryMembersAdapter topDiscoveryMembersAdapter = new DiscoveryMembersAdapter(discoveryGroup);
					holder.membersRecyclerView.setAdapter(topDiscoveryMembersAdapter);
					topDiscoveryMembersAdapter.notifyDataSetChanged();
					break;

				case MembersNearYou:
					ViewHelper.showViews(holder.membersLayout);
					holder.membersLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryMembersAdapter nearbyDiscoveryMembersAdapter = new DiscoveryMembersAdapter(discoveryGroup);
					holder.membersRecyclerView.setAdapter(nearbyDiscoveryMembersAdapter);
					nearbyDiscoveryMembersAdapter.notifyDataSetChanged();
					break;

				case TopPosts:
					ViewHelper.showViews(holder.postsLayout);
					holder.postsLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryPostsAdapter topDiscoveryPostsAdapter = new DiscoveryPostsAdapter(fragment, discoveryGroup);
					holder.postsRecyclerView.setAdapter(topDiscoveryPostsAdapter);
					topDiscoveryPostsAdapter.notifyDataSetChanged();
					break;

				case UpcomingEvents:
					ViewHelper.showViews(holder.postsLayout);
					holder.postsLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryPostsAdapter nearbyDiscoveryPostsAdapter = new DiscoveryPostsAdapter(fragment, discoveryGroup);
					holder.postsRecyclerView.setAdapter(nearbyDiscoveryPostsAdapter);
					nearbyDiscoveryPostsAdapter.notifyDataSetChanged();
					break;

				case FeaturedPosts:
					ViewHelper.showViews(holder.postsLayout);
					holder.postsLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryPostsAdapter featuredDiscoveryPostsAdapter = new DiscoveryPostsAdapter(fragment, discoveryGroup);
					holder.postsRecyclerView.setAdapter(featuredDiscoveryPostsAdapter);
					featuredDiscoveryPostsAdapter.notifyDataSetChanged();
					break;

				case YourCircles:
					ViewHelper.showViews(holder.postsLayout);
					holder.postsLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryCirclesAdapter yourDiscoveryCirclesAdapter = new DiscoveryCirclesAdapter(fragment, discoveryGroup);
					holder.postsRecyclerView.setAdapter(yourDiscoveryCirclesAdapter);
					yourDiscoveryCirclesAdapter.notifyDataSetChanged();
					break;

				case TopCircles:
					ViewHelper.showViews(holder.postsLayout);
					holder.postsLabelTextView.setText(discoveryGroup.getLabel().toUpperCase());
					DiscoveryCirclesAdapter topDiscoveryCirclesAdapter = new DiscoveryCirclesAdapter(fragment, discoveryGroup);
					holder.postsRecyclerView.setAdapter(topDiscoveryCirclesAdapter);
					topDiscoveryCirclesAdapter.notifyDataSetChanged();
					break;

				default:
					break;
			}
		}
		else if (hasMoreLink && position == getItemCount() - 1)
		{
			ViewHelper.showViews(holder.moreTopicsLayout);
			holder.moreTopicsLayout.setOnClickListener(view -> openTopicsFollow(view));

		}
		else // should have a group index
		{
			DiscoveryGroup discoveryGroup = new DiscoveryGroup(groupData.get(topicGroupIndex));
			// Subtracting `topicGroupIndex` works because it equals `groupCount`. With 3 groups
			// where the last holds topics, `topicGroupIndex` is 2, so position 2 maps to topic 0
			// and position 4 to topic 2.
			int topicIndex = position - topicGroupIndex;
			TopicData topic = discoveryGroup.getSearchResultsData().get(topicIndex).topic;

			// A fresh drawable per bind keeps followed and unfollowed rows from sharing one
			// background's color and stroke.
			GradientDrawable followToggleBackground = new GradientDrawable();
			// A radius far above the button height gives fully rounded ends
			followToggleBackground.setCornerRadius(2.131231E09F);

			holder.topicsLayout.setOnClickListener(view -> openTopicFeed(topic, view));

			// Follow state is read from the user in `AppModel` on every bind, which is why the
			// success handlers only update the model and rebind.
			if (AppModel.getInstance().getUser().isTopicFollowed(topic.id))             // Followed
			{
				holder.followButton.setText(R.string.following);
				holder.followButton.setLeftDrawable(R.drawable.star_fill_sm);
				holder.followButton.setTextColor(ViewHelper.getColor(R.color.grey_4));
				holder.followButton.setImageColor(R.color.grey_4);
				followToggleBackground.setColor(ViewHelper.getColor(R.color.grey_7));
				holder.followButton.setOnClickListener(view -> onUnfollowClick(topic, view));
			}
			else                                                                        // Unfollowed
			{
				holder.followButton.setText(R.string.follow);
				holder.followButton.setLeftDrawable(R.drawable.star_sm);
				holder.followButton.setTextColor(ViewHelper.getColor(R.color.grey_7));
				holder.followButton.setImageColor(R.color.grey_7);
				followToggleBackground.setStroke(4, ViewHelper.getColor(R.color.grey_7));

				// `followTopics` takes a list of ids, so the single topic is wrapped. The topic
				// objects are kept alongside so the model can store them on success.
				final List<Integer> followTopicIds = new ArrayList<>(1);
				followTopicIds.add(topic.id);
				final List<TopicData> fetchedTopics = new ArrayList<>(1);
				fetchedTopics.add(topic);

				holder.followButton.setOnClickListener(view -> onFollowClick(followTopicIds, fetchedTopics, view));
			}
			holder.followButton.setBackground(followToggleBackground);
			holder.topicNameTextView.setText(topic.name);
			// The topic background is set only when a color string is present; otherwise the
			// layout's background is left untouched.
			if (topic.color != null)
			{
				RelativeLayout topicLayout = (RelativeLayout) holder.topicsLayout.findViewById(R.id.topics_content_layout);
				topicLayout.setBackgroundColor(ViewHelper.parseColor(topic.color));
			}
			holder.topicImageView.load(ImgixUtil.generateImagePath(topic.imageUrl, holder.topicImageView.getWidth(), holder.topicImageView.getHeight()), R.color.transparent);
			// Only the first topic row, at position `groupCount`, shows the topics header text.
			if (position == groupCount)
			{
				ViewHelper.showViews(holder.topicsLayout.findViewById(R.id.topics_result_textview));
			}
			else
			{
				ViewHelper.removeViews(holder.topicsLayout.findViewById(R.id.topics_result_textview));
			}
			ViewHelper.showViews(holder.topicsLayout);
		}
	}

	static void openTopicsFollow(final View v)
	{
		MBApplication.getMainActivity().showFragment(new TopicsFollowFragment());
	}

	static void openTopicFeed(TopicData topicData, final View v)
	{
		MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(new Topic(topicData))));
	}

	/**
	 * Unfollow failures are only logged, so the button keeps its "following" state.
	 */
	final void onUnfollowClick(final TopicData topic, final View view)
	{
		NetworkPresenter.unfollowTopic(null,
			topic.id,
			result -> onUnfollowSuccess(topic, result),
			error -> logUnfollowError(error));
	}

	/**
	 * `notifyDataSetChanged` rebinds every row, so any row showing this topic switches back to the
	 * "follow" look.
	 */
	void onUnfollowSuccess(final TopicData topic, Object result)
	{
		AppModel.getInstance().getUser().removeFollowedTopic(topic.id);
		notifyDataSetChanged();
	}

	static void logUnfollowError(final CommandError error)
	{
		Log.d(logTag, "error in unfollowing topic " + error.getMessage());
	}

	final void onFollowClick(final List<Integer> list, final List<TopicData> fetchedTopics, final View view)
	{
		NetworkPresenter.followTopics(null,
			list,
			result -> onFollowSuccess(fetchedTopics, result),
			error -> logFollowError(error));
	}

	/**
	 * `addFollowedTopics` receives the one-element list built during binding.
	 */
	void onFollowSuccess(final List<TopicData> topics, final ListData result)
	{
		AppModel.getInstance().getUser().addFollowedTopics(topics);
		notifyDataSetChanged();
	}

	static void logFollowError(final CommandError error)
	{
		Log.d(logTag, "error in following topic " + error.getMessage());
	}

	@Override
	public int getItemCount()
	{
		return itemCount;
	}

	/**
	 * Topics are detected by the last group having at least one item whose first item's topic is
	 * not empty. Example: 4 groups, the last with 5 topic items and a non-blank `moreLink`, gives
	 * `topicGroupIndex` = 3, `groupCount` = 3 and `itemCount` = 3 + 5 + 1 = 9. Positions 0–2 are
	 * groups, 3–7 are topics and 8 is the "more" row. With no topics every group is a row. With an
	 * empty list the count is 0.
	 */
	private void computeItemCounts()
	{
		int itemCount = groupData.size();
		hasMoreLink = false;
		if (itemCount > 0
			&& !groupData.get(itemCount - 1).items.isEmpty()
			&& !groupData.get(itemCount - 1).items.get(0).topic.isEmpty())
		{
			topicGroupIndex = itemCount - 1;
			groupCount = topicGroupIndex;
			this.itemCount = groupCount + groupData.get(topicGroupIndex).items.size();
			if (StringUtils.isNotBlank(groupData.get(topicGroupIndex).moreLink))
			{
				hasMoreLink = true;
				this.itemCount += 1;
			}
		}
		else
		{
			groupCount = groupData.size();
			this.itemCount = groupCount;
		}
	}

	/**
	 * Holds every section of the shared layout. Both nested lists get their horizontal layout
	 * manager and spacing decoration once, here, rather than on each bind.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public final RelativeLayout membersLayout;
		public final CustomTextView membersLabelTextView;
		public final RelativeLayout postsLayout;
		public final CustomTextView postsLabelTextView;
		public final RelativeLayout topicsLayout;

		public final AnimatedRecyclerView membersRecyclerView;
		public final RecyclerView postsRecyclerView;

		public final CustomTextView topicNameTextView;
		public final AsyncImageView topicImageView;
		public final CustomButton followButton;
		public final RelativeLayout moreTopicsLayout;

		public ViewHolder(View itemView)
		{
			super(itemView);
			membersLayout = (RelativeLayout) itemView.findViewById(R.id.members_layout);
			membersLabelTextView = (CustomTextView) itemView.findViewById(R.id.members_text_view);
			postsLayout = (RelativeLayout) itemView.findViewById(R.id.posts_layout);
			postsLabelTextView = (CustomTextView) itemView.findViewById(R.id.posts_text_view);
			topicsLayout = (RelativeLayout) itemView.findViewById(R.id.topics_layout);

			membersRecyclerView = (AnimatedRecyclerView) itemView.findViewById(R.id.members_recycler_view);
			postsRecyclerView = (RecyclerView) itemView.findViewById(R.id.posts_recycler_view);
			topicNameTextView = (CustomTextView) itemView.findViewById(R.id.topic_name_text_view);
			topicImageView = (AsyncImageView) itemView.findViewById(R.id.topic_image_view);
			followButton = (CustomButton) itemView.findViewById(R.id.topic_follow_button);
			membersRecyclerView.addItemDecoration(new SpacesItemDecoration());
			postsRecyclerView.addItemDecoration(new SpacesItemDecoration());
			membersRecyclerView.setLayoutManager(new LinearLayoutManager(membersRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			postsRecyclerView.setLayoutManager(new LinearLayoutManager(postsRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
			moreTopicsLayout = (RelativeLayout) itemView.findViewById(R.id.more_topics_layout);
		}

	}

	/**
	 * Adds a left gap of 10dp before each item in a nested list, widened to 20dp before the first
	 * item.
	 */
	public class SpacesItemDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view,
		                           RecyclerView parent, RecyclerView.State state)
		{
			outRect.left = (int) MBApplication.getMainActivity().getResources().getDimension(R.dimen.pixel_10dp);

			if (parent.getChildAdapterPosition(view) == 0)
			{
				outRect.left = (int) MBApplication.getMainActivity().getResources().getDimension(R.dimen.pixel_20dp);

			}
		}
	}
}
