/*
 * Shows the signed-in user's small profile header and a list of the notifications held in
 * AppModel. onCreateView fills the header from AppModel's user, attaches an adapter that reads
 * AppModel's notification list on every count and bind, and starts user and notification requests
 * through AppPresenter. The adapter keeps no list of its own, so a change to AppModel's
 * notifications appears only once updateNotificationsView calls notifyDataSetChanged. Reading one
 * notification and marking all as read each show a loading dialog until a success or error path
 * closes it. Marking all as read updates AppModel, redraws the list and sends a local
 * notification_update broadcast.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.data.User;
import com.syrino.android.models.json.data.NotificationData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class UserFragment extends MBFragment
{
    private static final String TAG = UserFragment.class.getSimpleName();
    public static UserFragment newInstance() { return new UserFragment(); }

    @InjectView(R.id.recyclerview) RecyclerView mRecyclerView;
    @InjectView(R.id.empty_textview) CustomTextView mEmptyTextView;
    @InjectView(R.id.name_text_view) CustomTextView mNameTextView;
    @InjectView(R.id.avatar_image_view) AsyncCircularImageView mAvatarImageView;
    @InjectView(R.id.avatar_placeholder) AsyncCircularImageView mAvatarPlaceholder;
    @InjectView(R.id.mark_all_as_read_button) Button mMarkAllAsReadButton;
    @InjectView(R.id.small_profile_layout) RelativeLayout mSmallProfileLayout;

    private View rootView;
    private RecyclerViewAdapter adapter;
    /**
     * One listener is shared by every notification row; each row carries its NotificationData as
     * the tag that onNotificationClick reads.
     */
    private View.OnClickListener itemClickListener = UserFragmentClickListener.create(this);
    /**
     * Built from AppModel's user in onCreateView and rebuilt in refreshProfile; openProfile passes
     * the current value on.
     */
    private ProfileInfo profileInfo;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Lifecycle Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.profile_fragment_your, container, false);
        ButterKnife.inject(this, rootView);

        User user = AppModel.getInstance().getUser();
        profileInfo = new ProfileInfo(user);

        //Populate user Info
        Bitmap placeholder = user.getConfig().avatarBmp;
        // A cached bitmap is used only when it exists and has not been recycled, since drawing a
        // recycled bitmap throws. It is shown in the placeholder view while the avatar URL loads,
        // with R.color.transparent passed to load.
        if(placeholder != null && !placeholder.isRecycled())
        {
            ViewHelper.showViews(mAvatarPlaceholder);
            mAvatarPlaceholder.setImageBitmap(placeholder);
            mAvatarImageView.load(profileInfo.getAvatarUrl(), R.color.transparent);
        }
        else
        {
            // With no usable bitmap, the placeholder view is removed and the image view loads the
            // URL with the one-argument load.
            ViewHelper.removeViews(mAvatarPlaceholder);
            mAvatarImageView.load(profileInfo.getAvatarUrl());
        }
        mAvatarImageView.setBorderOverlay(true);
        mAvatarImageView.setBorderColor(ViewHelper.getColor(R.color.grey_7));
        mNameTextView.setText(profileInfo.getName());
        mSmallProfileLayout.setOnClickListener(UserActionClickListener.create(this));

        //Populate notifications
        adapter = new RecyclerViewAdapter();
        // The adapter is attached before updateNotificationsView so that its notifyDataSetChanged
        // reaches the list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);
        // The list first shows whatever AppModel already holds, before the requests below return.
        updateNotificationsView();
        loadUserProfile();
        loadNotifications();

        return rootView;
    }

    final void openProfile(View view)
    {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(profileInfo));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // User Request
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private void loadUserProfile()
    {
        // For a profile that is not the user's own, no user request is sent, though notifications
        // still load.
        if(profileInfo.isUserSelf())
        {
            AppPresenter.getUser(this,
                    UserRefreshAction.create(this),
                    UserErrorHandler.instance());
        }
    }

    /**
     * Only profileInfo is rebuilt; the name and avatar views keep the values set in onCreateView.
     */
    final void refreshProfile()
    {
        User user = AppModel.getInstance().getUser();
        profileInfo = new ProfileInfo(user);

        // Reload notifications
        loadNotifications();
    }

    /**
     * Static, so it cannot touch the fragment; a failed user request is only logged.
     */
    static void onUserError(final CommandError error)
    {
        Log.d(TAG, "getUser error " + error.getMessage());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Notifications Request
    ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Updates notifications views
     */
    private void updateNotificationsView()
    {
        // Show or hide mark all as read button
        mMarkAllAsReadButton.setVisibility(AppModel.getInstance().getUnreadNotificationsCount() > 0 ? View.VISIBLE : View.GONE);
        // The mark-all button is visible only while the unread count is above zero. Both branches
        // notify the adapter; they differ only in showing the empty-state text when AppModel holds
        // no notifications.
        if (AppModel.getInstance().getNotifications().isEmpty())
        {
            ViewHelper.showViews(mEmptyTextView);
            adapter.notifyDataSetChanged();
        }
        else
        {
            ViewHelper.removeViews(mEmptyTextView);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadNotifications()
    {
        AppPresenter.getNotifications(this,
                UserRunAction.create(this),
                UserStatusErrorAction.instance());
    }

    final void refreshNotifications()
    {
        // Redraws from AppModel only and sends no request.
        updateNotificationsView();
    }

    static void onNotificationsError(final CommandError error)
    {
        Log.d(TAG, "getNotification error " + error.getMessage());
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Read Request
    ////////////////////////////////////////////////////////////////////////////////////////////////

    final void onNotificationClick(View notification)
    {
        // The tag was set in onBindViewHolder.
        NotificationData data = (NotificationData)notification.getTag();
        // The loading dialog stays open until it is closed; onReadError closes it when the request
        // fails.
        LoadingDialog.show(getActivity());
        AppPresenter.readNotification(this,
                data,
                LoadingDialogCloseAction.instance(),
                UserErrorAction.instance());
    }

    /**
     * Static: closes the loading dialog and then shows the error message in a dialog.
     */
    static void onReadError(final CommandError error)
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Mark All Read Request
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.mark_all_as_read_button)
    protected void markAllAsRead()
    {
        LoadingDialog.show(getActivity());
        // onAllRead and onMarkAllError both close the loading dialog opened here.
        NetworkPresenter.markAllnotificationsAsRead(this, UserLoadAction.create(this), UserDataErrorAction.instance());
    }

    final void onAllRead(Object o)
    {
        // Mark all as read in the appModel
        AppModel.getInstance().markAllNotificationsAsRead();

        // AppModel is updated first, so the unread count and each row's isRead already show the
        // change when the views redraw.
        updateNotificationsView();

        // Broadcast message to notify that it has been marked all as read here
        Intent broadcastIntent = new Intent("notification_update");
        // A local broadcast with the action notification_update and no extras, delivered only to
        // receivers registered with LocalBroadcastManager in this app.
        LocalBroadcastManager.getInstance(MBApplication.getContext()).sendBroadcast(broadcastIntent);

        // The dialog closes only after the views and the broadcast are done.
        LoadingDialog.close();
    }

    static void onMarkAllError(final CommandError error)
    {
        Log.d(TAG, "markAllNotificationsAsRead error " + error.getMessage());
        // A failed mark-all leaves AppModel and the list unchanged; only the dialog closes.
        LoadingDialog.close();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Recycler View
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>
    {

        /**
         * Rows are inflated against the parent to get its layout params but are not attached,
         * because RecyclerView attaches them itself.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // Create a new view.
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_notification_item, parent, false);
            return new ViewHolder(inflatedView);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(final ViewHolder vh, int position)
        {
            // Reads AppModel on every bind, so position is valid only while the list still has the
            // size getItemCount last reported.
            NotificationData notificationData = AppModel.getInstance().getNotifications().get(position);

            // Change text colors and unread mark by read state
            if (notificationData.isRead)
            {
                // Read rows are dimmed to grey_5 and lose the unread mark; unread rows use grey_1
                // and show the mark painted notification_blue. Both branches set every colour
                // because recycled holders keep the previous row's styling.
                vh.mContentTextView.setTextColor(getResources().getColor(R.color.grey_5));
                vh.mDateTextView.setTextColor(getResources().getColor(R.color.grey_5));

                ViewHelper.removeViews(vh.mUnreadMark);
            }
            else
            {
                vh.mContentTextView.setTextColor(getResources().getColor(R.color.grey_1));
                vh.mDateTextView.setTextColor(getResources().getColor(R.color.grey_1));

                ViewHelper.showViews(vh.mUnreadMark);
                ColorPainter.paint(vh.mUnreadMark, R.color.notification_blue);
            }

            // Setup views
            vh.mContentTextView.setText(Html.fromHtml(notificationData.text));
            // The date is shown relative to lastActivityAt, through the application's time keeper.
            vh.mDateTextView.setText(MBApplication.getTimeKeeper().getRelativeDeltaForDisplay(notificationData.lastActivityAt));
            vh.mAvatarImageView.load(notificationData.avatartUrl);

            // The tag and listener are set again on every bind, since a recycled holder still
            // carries the previous row's data.
            vh.mView.setTag(notificationData);
            vh.mView.setOnClickListener(itemClickListener);

            // Hide divider on last element
            if (position == AppModel.getInstance().getNotifications().size()-1)
            {
                // Only the last row hides its divider: with 4 notifications, position 3 hides it
                // and positions 0 to 2 show it. The else branch restores the divider on recycled
                // holders.
                ViewHelper.removeViews(vh.dividerView);
            }
            else
            {
                ViewHelper.showViews(vh.dividerView);
            }
        }

        @Override
        public int getItemCount()
        {
            return AppModel.getInstance().getNotifications().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public final View mView;
            public final AsyncCircularImageView mAvatarImageView;
            public final CustomTextView mContentTextView;
            public final CustomTextView mDateTextView;
            public final ImageView mUnreadMark;
            public final View dividerView;

            /**
             * The child views are looked up once per holder, so binding does not search the view
             * tree again.
             */
            public ViewHolder(View view)
            {
                super(view);
                mView = view;

                mUnreadMark = (ImageView) mView.findViewById(R.id.unread_mark);
                mAvatarImageView = (AsyncCircularImageView) mView.findViewById(R.id.avatar_image_view);
                mContentTextView = (CustomTextView) mView.findViewById(R.id.content_text_view);
                mDateTextView = (CustomTextView) mView.findViewById(R.id.date_text_view);
                dividerView = mView.findViewById(R.id.divider_view);
            }
        }
    }
}
