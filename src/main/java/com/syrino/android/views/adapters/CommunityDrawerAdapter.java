/*
 * Backs the drawer's list of communities, where each row shows a logo and a name. A long press
 * selects a row: it expands that row's cancel/delete strip and tints it, and `selectedHolder`
 * keeps at most one row selected at a time. Tapping a row switches community through
 * `CommunityHandler` behind a loading dialog, then shows `MainFragment` on success or an auth
 * screen on failure. Delete removes the community, and on success refills the caller's list in
 * place from `AppModel` (leaving out the current community) before notifying the list.
 */
package com.syrino.android.views.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.SignInFragment;
import com.syrino.android.views.fragments.SignUpFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.AnimationHelper;
import com.syrino.android.views.utils.ColorPainter;

import java.util.List;

public class CommunityDrawerAdapter
	extends BaseAdapter
{
	private MBFragment fragment;
	private LayoutInflater inflater;

	/**
	 * The caller's list itself is held, not a copy; `reloadCommunities` clears and refills it, so
	 * the caller sees those changes.
	 */
	private List<Community> communities;
	/**
	 * The row whose action strip is expanded, or null when no row is selected.
	 */
	private Holder selectedHolder;

	public CommunityDrawerAdapter(final MBFragment fragment,
	                              final Context context,
	                              final List<Community> communities)
	{
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fragment = fragment;
		this.communities = communities;
	}

	@Override
	public int getCount()
	{
		return this.communities.size();
	}

	/**
	 * Returns the position boxed as an Integer rather than the `Community`; code that needs the
	 * data must index `communities`.
	 */
	@Override
	public Object getItem(final int i)
	{
		return i;
	}

	@Override
	public long getItemId(final int i)
	{
		return i;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		final Holder holder;

		// A holder is built only when a row view is first inflated, so only listeners that do not
		// depend on position are bound in this branch.
		if (convertView == null)
		{
			holder = new Holder();

			convertView = inflater.inflate(R.layout.community_drawer_item, parent, false);
			holder.rootView = convertView;
			holder.logoView = (AsyncCircularImageView) convertView.findViewById(R.id.community_logo);
			holder.nameView = (CustomTextView) convertView.findViewById(R.id.community_name);
			holder.badgeView = (CustomTextView) convertView.findViewById(R.id.community_badge);
			holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.community_action_layout);
			holder.cancelButton = convertView.findViewById(R.id.cancel_button);
			holder.deleteButton = convertView.findViewById(R.id.delete_button);

			convertView.setTag(holder);

			// The casts require both button backgrounds in the layout to be `GradientDrawable`s.
			ColorPainter.paint((GradientDrawable) holder.cancelButton.getBackground(), R.color.grey_4);
			ColorPainter.paint((GradientDrawable) holder.deleteButton.getBackground(), R.color.red);

			holder.cancelButton.setOnClickListener(view -> onCancelClick(holder, view));
			// Context-menu creation acts as the long-press hook that selects this row; no menu
			// items are added.
			convertView.setOnCreateContextMenuListener((menu, view, menuInfo) -> onCreateContextMenu(holder, menu, view, menuInfo));
		}
		else
		{
			holder = (Holder) convertView.getTag();
		}

		// Position-dependent listeners are rebound on every call, since recycled rows change position
		holder.deleteButton.setOnClickListener(view -> onDeleteClick(holder, position, view));
		convertView.setOnClickListener(view -> onSwitchClick(holder, position, view));

		// The logo and name are read again from the list on each bind, so a recycled row shows the
		// community at its new position.
		holder.logoView.load(communities.get(position).getLogoUrl());
		holder.nameView.setText(communities.get(position).getName());

		return convertView;
	}

	final void onCancelClick(final Holder holder, final View view)
	{
		deselectHolder(holder);
	}

	/**
	 * The row is collapsed before the request starts. The dialog is closed on both outcomes:
	 * `reloadCommunities` closes it on success and `dismissLoading` on failure.
	 */
	final void onDeleteClick(final Holder holder, final int position, final View view)
	{
		deselectHolder(holder);

		LoadingDialog.show(fragment.getActivity());

		// `position` is the one captured when the row was last bound, so it indexes the list as it
		// stood at that bind.
		CommunityHandler.removeCommunity(fragment, communities.get(position).getId(), () -> onDeleteSuccess(), error -> onDeleteFailure(error));
	}

	final void onDeleteSuccess()
	{
		reloadCommunities();
	}

	final void onDeleteFailure(final CommandError error)
	{
		dismissLoading(error);
	}

	/**
	 * Mirrors delete: collapse, show loading, then the switch callbacks close the dialog and
	 * replace the fragment.
	 */
	final void onSwitchClick(final Holder holder, final int position, final View view)
	{
		deselectHolder(holder);

		LoadingDialog.show(fragment.getActivity());

		CommunityHandler.startSwitchingCommunity(fragment, communities.get(position).getData(), () -> onSwitchSuccess(), error -> onSwitchFailure(error));
	}

	final void onSwitchSuccess()
	{
		showMainFragment();
	}

	final void onSwitchFailure(final CommandError error)
	{
		showAuthFragment(error);
	}

	final void onCreateContextMenu(final Holder holder, final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo)
	{
		selectHolder(holder);
	}

	/**
	 * Collapses whichever row is selected, if any; with no selection it does nothing.
	 */
	public void resetSelection()
	{
		if (this.selectedHolder != null)
			deselectHolder(this.selectedHolder);
	}

	/**
	 * `resetSelection` runs first so the previous row collapses before this one expands. Selecting
	 * the same row twice collapses it and then expands it again.
	 */
	private void selectHolder(final Holder holder)
	{
		resetSelection();

		AnimationHelper.expandView(holder.actionLayout);
		holder.rootView.setBackgroundColor(MBApplication.getResource().getColor(R.color.grey_1));

		this.selectedHolder = holder;
	}

	/**
	 * `selectedHolder` is cleared whatever holder is passed, so cancel, delete or switch on any
	 * row also drops the record of the selection.
	 */
	private void deselectHolder(final Holder holder)
	{
		AnimationHelper.collapseView(holder.actionLayout);
		holder.rootView.setBackgroundColor(MBApplication.getResource().getColor(R.color.grey_2));

		this.selectedHolder = null;
	}

	private void showMainFragment()
	{
		LoadingDialog.close();

		MBApplication.getMainActivity().closeDrawer(true);
		MBApplication.getMainActivity().showFragment(new MainFragment(), true, true);
	}

	/**
	 * The auth screen depends on the current community: sign-in when it is private, sign-up
	 * otherwise.
	 */
	private void showAuthFragment(CommandError error)
	{
		LoadingDialog.close();

		MBApplication.getMainActivity().closeDrawer(true);

		if(AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate())
			MBApplication.getMainActivity().showFragment(new SignInFragment());
		else
			MBApplication.getMainActivity().showFragment(SignUpFragment.newInstance(true));
	}

	/**
	 * The list is rebuilt from the model, then the current community is removed, so the drawer
	 * lists only the other communities. The removal matches by `equals`.
	 */
	private void reloadCommunities()
	{
		LoadingDialog.close();
		this.communities.clear();
		this.communities.addAll(AppModel.getInstance().getCommunities().getCommunitiesList());
		this.communities.remove(AppModel.getInstance().getCommunities().getCurrentCommunity());
		notifyDataSetChanged();
	}

	private void dismissLoading(CommandError error)
	{
		LoadingDialog.close();
	}

	/**
	 * Row views are looked up once per inflated row and reused through the view's tag.
	 */
	public class Holder
	{
		View rootView;
		AsyncCircularImageView logoView;
		CustomTextView nameView;
		CustomTextView badgeView;
		LinearLayout actionLayout;
		View cancelButton;
		View deleteButton;
	}
}
