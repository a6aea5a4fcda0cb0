/*
 * Turns a DiscoveryGroup's search results into a RecyclerView list of circle rows, plus one
 * trailing "more" row while the group reports more results. onBindViewHolder picks the row kind
 * for each position and styles each circle row in one of two color schemes. Tapping a circle shows
 * a loading dialog and asks AppPresenter to access that circle; the static callbacks close the
 * dialog on success or failure. Tapping the more row opens the current user's profile. The result
 * list is read from the group once, in the constructor, while hasMore is asked again on every
 * count and bind.
 */
package com.syrino.android.views.adapters;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DiscoveryGroup;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.holders.CirclePrivateTagViewHolder;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DiscoveryCirclesAdapter extends RecyclerView.Adapter<DiscoveryCirclesAdapter.ViewHolder>
{
	/**
	 * Tag for the warning written by onAccessError.
	 */
	private static final String logTag = DiscoveryCirclesAdapter.class.getSimpleName();

	private DiscoveryGroup group;
	private MBFragment fragment;
	/**
	 * Taken from the group once and indexed directly by adapter position for every row except the
	 * trailing more row.
	 */
	private List<SearchResultData> searchResults;

	public DiscoveryCirclesAdapter(MBFragment fragment, DiscoveryGroup group)
	{
		this.fragment = fragment;
		this.group = group;
		this.searchResults = group.getSearchResultsData();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because the RecyclerView attaches the row view itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_circles_item, parent, false);

		return new ViewHolder(view);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		// With 5 results and hasMore true, getItemCount is 6, so position 5 is the more row and
		// never indexes searchResults, whose last index is 4.
		if(group.hasMore() && position == getItemCount() - 1)
		{
			// Holders are recycled between both row kinds, so each branch resets the visibility,
			// background and listeners the other branch may have set.
			ViewHelper.removeViews(holder.privateLabelLayout, holder.contentLayout, holder.bottomLayout);
			ViewHelper.showViews(holder.moreLayout);

			holder.itemView.setBackgroundColor(fragment.getResources().getColor(R.color.transparent));
			// Clears a circle click listener left on a recycled holder, so only the more layout
			// reacts in this row.
			holder.itemView.setOnClickListener(null);
			holder.moreLayout.setOnClickListener(DiscoveryCirclesAdapter::showCurrentUserProfile);
		}
		else
		{
			ViewHelper.showViews(holder.contentLayout, holder.bottomLayout);
			ViewHelper.removeViews(holder.moreLayout);

			// Here position is below searchResults.size(), because the more row was handled above.
			final CircleData circle = searchResults.get(position).circle;

			holder.circleLogo.load(circle.avatarUrl);
			holder.circleTitleTextView.setText(circle.name);
			holder.circleSubtitleTextView.setText(circle.subtitle);
			// The count is turned into a String so it is shown as text.
			holder.circleMemberCountTextView.setText(Integer.toString(circle.memberCount));
			// Fills the active_time format string with the time keeper's relative display of the
			// circle's updatedAt.
			holder.activeTimeTextView.setText(MBApplication.getResource().getString(R.string.active_time, MBApplication.getTimeKeeper().getRelativeDeltaForDisplay(circle.updatedAt)));

			// A null, empty or whitespace-only bgColor takes this branch: white background, dark
			// texts, divider shown, transparent bottom bar. Any other value is parsed as the row color,
			// with the divider hidden and a translucent bottom bar. The private tag gets false
			// here and true in the colored branch.
			if(StringUtils.isBlank(circle.bgColor))
			{
				// Public circles hide the private label; private ones show it and have it filled
				// for the white scheme.
				if(circle.isPublic)
				{
					ViewHelper.removeViews(holder.privateLabelLayout);
				}
				else
				{
					ViewHelper.showViews(holder.privateLabelLayout);
					GeneralViewPopulator.populateCirclePrivateTag(circle, holder.privateTagViewHolder, false);
				}

				holder.itemView.setBackgroundColor(ViewHelper.getColor(R.color.white));
				holder.circleTitleTextView.setTextColor(ViewHelper.getColor(R.color.grey_7));
				holder.circleSubtitleTextView.setTextColor(ViewHelper.getColor(R.color.grey_5));
				holder.circleMemberCountTextView.setTextColor(ViewHelper.getColor(R.color.grey_7));
				holder.circleMemberTextView.setTextColor(ViewHelper.getColor(R.color.grey_5));
				ViewHelper.showViews(holder.bottomeDivider);
				holder.bottomLayout.setBackgroundColor(ViewHelper.getColor(R.color.transparent));
				holder.activeTimeTextView.setTextColor(ViewHelper.getColor(R.color.grey_7));
			}
			else
			{
				// Same private label rule as above, but the tag is filled for the colored scheme.
				if(circle.isPublic)
				{
					ViewHelper.removeViews(holder.privateLabelLayout);
				}
				else
				{
					ViewHelper.showViews(holder.privateLabelLayout);
					GeneralViewPopulator.populateCirclePrivateTag(circle, holder.privateTagViewHolder, true);
				}

				holder.itemView.setBackgroundColor(ViewHelper.parseColor(circle.bgColor));
				holder.circleTitleTextView.setTextColor(ViewHelper.getColor(R.color.white));
				holder.circleSubtitleTextView.setTextColor(ViewHelper.getColor(R.color.white_alpha44));
				holder.circleMemberCountTextView.setTextColor(ViewHelper.getColor(R.color.white));
				holder.circleMemberTextView.setTextColor(ViewHelper.getColor(R.color.white_alpha44));
				ViewHelper.removeViews(holder.bottomeDivider);
				holder.bottomLayout.setBackgroundColor(ViewHelper.getColor(R.color.white_alpha15));
				holder.activeTimeTextView.setTextColor(ViewHelper.getColor(R.color.white));
			}

			// The final circle is captured, so the listener acts on this bind's data even after
			// the holder is reused.
			holder.itemView.setOnClickListener(v -> onCircleClick(circle, v));
		}
	}

	/**
	 * Static so it can serve as a method reference; builds the profile from the user held by
	 * AppModel.
	 */
	static void showCurrentUserProfile(View v)
	{
		MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(AppModel.getInstance().getUser())));
	}

	void onCircleClick(CircleData circle, View v)
	{
		// The dialog opens before the request; both callbacks passed below close it, so one of
		// them must run for it to go away.
		LoadingDialog.show(fragment.getActivity());
		AppPresenter.accessCircle(fragment, circle.id, DiscoveryCirclesAdapter::hideLoading, DiscoveryCirclesAdapter::onAccessError);
	}

	/**
	 * Success callback for accessCircle; here it only closes the loading dialog.
	 */
	static void hideLoading()
	{
		LoadingDialog.close();
	}

	/**
	 * Failure callback: logs the error as a warning and closes the dialog so a failed access does
	 * not leave it open.
	 */
	static void onAccessError(CommandError error)
	{
		Log.w(logTag, error);
		LoadingDialog.close();
	}

	@Override
	public int getItemCount()
	{
		// Adds one slot for the more row when hasMore is true: 5 results give 6 items, otherwise
		// 5.
		return group.hasMore() ? searchResults.size() + 1 : searchResults.size();
	}

	/**
	 * Caches the child views of one inflated row; both row kinds share this layout and differ only
	 * in which sub-layouts are shown.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public final LinearLayout privateLabelLayout;
		public final CirclePrivateTagViewHolder privateTagViewHolder;
		public final AsyncCircularImageView circleLogo;
		public final CustomTextView circleTitleTextView;
		public final CustomTextView circleSubtitleTextView;
		public final CustomTextView circleMemberCountTextView;
		public final CustomTextView circleMemberTextView;
		public final RelativeLayout bottomLayout;
		public final CustomTextView activeTimeTextView;
		public final View bottomeDivider;
		public final RelativeLayout contentLayout;
		public final LinearLayout moreLayout;

		public ViewHolder(View view)
		{
			super(view);

			privateLabelLayout = (LinearLayout)view.findViewById(R.id.private_label_layout);
			// Wraps the private label layout so populateCirclePrivateTag can fill it during bind.
			privateTagViewHolder = new CirclePrivateTagViewHolder(privateLabelLayout);
			circleLogo = (AsyncCircularImageView)view.findViewById(R.id.circle_logo);
			circleTitleTextView = (CustomTextView) view.findViewById(R.id.circle_title_textview);
			circleSubtitleTextView = (CustomTextView) view.findViewById(R.id.circle_subtitle_textview);
			circleMemberCountTextView = (CustomTextView) view.findViewById(R.id.circle_member_count_textview);
			circleMemberTextView = (CustomTextView) view.findViewById(R.id.circle_member_textview);
			bottomLayout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
			activeTimeTextView = (CustomTextView) view.findViewById(R.id.active_time_textview);
			bottomeDivider = view.findViewById(R.id.bottom_divider);
			contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
			moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
		}
	}
}
