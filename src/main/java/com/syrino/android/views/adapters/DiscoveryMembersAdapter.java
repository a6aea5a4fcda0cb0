/*
 * Turns a DiscoveryGroup's member search results into a RecyclerView of member avatars, with a
 * trailing "more" item while the group has more. A first tap on a member selects it and reveals
 * its name; a second tap on the same member opens its profile. The follow layout in each row
 * follows or unfollows through FeedPresenter behind a loading dialog that every success and error
 * callback closes, and success rebinds the whole list. The more item hands the group's more link
 * and label to AppPresenter's deep link handling.
 */
package com.syrino.android.views.adapters;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DiscoveryGroup;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiscoveryMembersAdapter extends RecyclerView.Adapter<DiscoveryMembersAdapter.ViewHolder>
{
	private static final String logTag = DiscoveryMembersAdapter.class.getSimpleName();

	private DiscoveryGroup group;
	private List<SearchResultData> searchResults;
	/**
	 * -1 means no member is selected; at most one position is selected, and it changes only when
	 * another member is tapped.
	 */
	private int selectedPosition = -1;

	public DiscoveryMembersAdapter(DiscoveryGroup group)
	{
		this.searchResults = group.getSearchResultsData();
		this.group = group;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_member_item, parent, false);

		return new ViewHolder(view);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// Same layout as the circle list: with 5 results and hasMore true, position 5 of 6 is the
		// more item.
		if(group.hasMore() && position == getItemCount() - 1)
		{
			ViewHelper.showViews(holder.moreButton);
			// Holders are reused, so the more item must hide the avatar and name that a member
			// bind showed.
			ViewHelper.removeViews(holder.avatarImageview, holder.nameLayout);

			holder.moreButton.setOnClickListener(v -> openMoreLink(v));
			holder.itemView.setOnClickListener(null);
		}
		else
		{

			ViewHelper.showViews(holder.avatarImageview, holder.nameLayout);
			ViewHelper.removeViews(holder.moreButton);

			final MemberData user = searchResults.get(position).user;

			// Names longer than 30 characters are cut to 27 characters followed by "...", so a
			// 40-character name shows its first 27.
			holder.nameTextView.setText(StringUtils.abbreviate(user.getName(), 30));
			holder.avatarImageview.load(user.avatarUrl);

			// Sets the follow layout's look from the member id; after a toggle,
			// notifyDataSetChanged rebinds the row so this runs again.
			GeneralViewPopulator.populateMemberFollowLayout(user.id, holder.followLayout);
			holder.followLayout.setOnClickListener(v -> toggleFollow(user, v));

			// Only the selected position keeps the name layout shown just above; every other row
			// hides it.
			if(selectedPosition == position)
			{
				ViewHelper.showViews(holder.nameLayout);
			}
			else
			{
				ViewHelper.removeViews(holder.nameLayout);
			}

			// position is captured at bind; any selection change calls notifyDataSetChanged, so
			// every row rebinds with its current position.
			holder.itemView.setOnClickListener(v -> onMemberClick(position, user, v));
		}
	}

	void openMoreLink(View v)
	{
		// The notification carries the group label as its text alongside the more link; success is
		// ignored and failures are only logged.
		NotificationData notification = new NotificationData();
		notification.text = group.getLabel();
		AppPresenter.handleDeepLink(null, group.getMoreLink(), notification, DiscoveryMembersAdapter::noop, DiscoveryMembersAdapter::logError);
	}

	static void noop() { }

	static void logError(CommandError error)
	{
		Log.w(logTag, error);
	}

	void toggleFollow(MemberData member, View v)
	{
		LoadingDialog.show(MBApplication.getMainActivity());

		// Unfollows when the member id is a key in the current user's followedMemberMap, otherwise
		// follows.
		if(AppModel.getInstance().getUser().followedMemberMap.containsKey(member.id))
		{
			FeedPresenter.unFollowUser(
				MBApplication.getMainActivity().getCurrentFragment(),
				member.id,
				() -> onUnfollowSuccess(member),
				this::onUnfollowError
			);
		}
		else
		{
			FeedPresenter.followUser(
				MBApplication.getMainActivity().getCurrentFragment(),
				member.id,
				() -> onFollowSuccess(member),
				this::onFollowError
			);
		}
	}

	void onUnfollowSuccess(MemberData member)
	{
		refreshList(member);
	}

	void onUnfollowError(CommandError commandError)
	{
		logFollowError(commandError);
	}

	void onFollowSuccess(MemberData member)
	{
		refreshList(member);
	}

	void onFollowError(CommandError commandError)
	{
		logFollowError(commandError);
	}

	/**
	 * Two-step tap: tapping position 3 sets selectedPosition to 3 and rebinds so only row 3 shows
	 * its name; tapping position 3 again opens that member's profile.
	 */
	void onMemberClick(int position, MemberData member, View v)
	{
		if(selectedPosition == position)
		{
			MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
		}
		else
		{
			selectedPosition = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * Closes the loading dialog and rebinds all rows so their follow layouts show the new state.
	 */
	private void refreshList(MemberData member)
	{
		LoadingDialog.close();
		notifyDataSetChanged();
	}

	/**
	 * Logs the error message at debug level and closes the loading dialog.
	 */
	private void logFollowError(CommandError commandError)
	{
		Log.d(logTag, commandError.getMessage());
		LoadingDialog.close();
	}

	@Override
	public int getItemCount()
	{
		// Adds one slot for the more item when hasMore is true: 5 results give 6 items, otherwise
		// 5.
		return group.hasMore() ? searchResults.size() + 1 : searchResults.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public final LinearLayout nameLayout;
		public final CustomTextView nameTextView;
		public final AsyncCircularImageView avatarImageview;
		public final ImageView moreButton;
		private final RelativeLayout followLayout;

		public ViewHolder(View view)
		{
			super(view);

			nameLayout = (LinearLayout)view.findViewById(R.id.name_layout);
			nameTextView = (CustomTextView)view.findViewById(R.id.name_text_view);
			avatarImageview = (AsyncCircularImageView)view.findViewById(R.id.avatar_image_view);
			moreButton = (ImageView) view.findViewById(R.id.more_button);
			followLayout = (RelativeLayout) view.findViewById(R.id.follow_layout);
		}
	}
}
