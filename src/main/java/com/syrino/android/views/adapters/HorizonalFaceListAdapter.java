/*
 * Shows members as a horizontal row of cards, each half the screen wide. Only the card at the
 * layout manager's current position expands to show name, profession, location, bio and a follow
 * or message action. Width and margins are set on each bind so the first and last cards can sit at
 * the screen centre. Follow and unfollow taps show a loading dialog and call FeedPresenter with
 * success and failure callbacks. On success the dialog closes and every card is rebound, so labels
 * are recomputed from the user's followed member map. Tapping the action on a followed member
 * opens a message screen instead of following.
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
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.MessageFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;
import com.syrino.android.views.widgets.FacesSnappyLinearLayoutManager;

import java.util.List;

public class HorizonalFaceListAdapter extends RecyclerView.Adapter<HorizonalFaceListAdapter.ViewHolder> {
    private static final String logTag = HorizonalFaceListAdapter.class.getSimpleName();

    /**
     * Holds one card's child views; the item view itself is kept as itemLayout so its layout
     * params can be replaced on bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final View itemLayout;
        private final AsyncCircularImageView avatarImageView;
        private final RelativeLayout detailLayout;
        private final CustomTextView nameTextView;
        private final CustomTextView jobTextView;
        private final CustomTextView locationTextView;
        private final CustomTextView bioTextView;
        private final CustomTextView actionTextView;
        private final ImageView actionImageView;
        private final ImageView followedImageView;
        private final LinearLayout followLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView;
            avatarImageView = (AsyncCircularImageView) itemLayout.findViewById(R.id.avatar_image_view);
            detailLayout = (RelativeLayout) itemLayout.findViewById(R.id.detail_layout);
            nameTextView = (CustomTextView) itemLayout.findViewById(R.id.name_textview);
            jobTextView = (CustomTextView) itemLayout.findViewById(R.id.job_textview);
            locationTextView = (CustomTextView) itemLayout.findViewById(R.id.loc_textview);
            bioTextView = (CustomTextView) itemLayout.findViewById(R.id.bio_textview);
            actionTextView = (CustomTextView) itemLayout.findViewById(R.id.action_textview);
            actionImageView = (ImageView) itemLayout.findViewById(R.id.action_imageview);
            followedImageView = (ImageView) itemLayout.findViewById(R.id.followed_image_view);
            followLayout = (LinearLayout) itemLayout.findViewById(R.id.follow_layout);
        }
    }

    /**
     * Read once from the app config in the constructor; card width and edge margins are derived
     * from it.
     */
    private int screenWidth;
    private MBFragment fragment;
    private List<MemberData> members;
    /**
     * Its current position decides, at bind time, which card shows its details.
     */
    private FacesSnappyLinearLayoutManager layoutManager;

    public HorizonalFaceListAdapter(MBFragment fragment, List<MemberData> members, FacesSnappyLinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.members = members;
        this.screenWidth = MBApplication.getConfig().getScreenWidth();
        this.layoutManager = layoutManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_face_item, parent, false);
        return new ViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        /*Each item is half of the screen width.
        * The first item gets a quarter-screen margin at its start and
        * the last item one at its end, so both can be centered on screen.*/

        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(screenWidth/2, RelativeLayout.LayoutParams.MATCH_PARENT);
        // With a 1080 px screen each card is 540 wide and the first gets a 270 left margin, so 270
        // + 540/2 puts its centre at 540, the screen's middle; the last card gets the same space
        // on its right. A single-item list matches only the first branch and gets just the left
        // margin.
        if (position == 0) {
            relativeParams.setMargins(screenWidth/4, 0, 0, 0);
        } else if (position == getItemCount()-1) {
            relativeParams.setMargins(0, 0, screenWidth/4, 0);
        } else {
            relativeParams.setMargins(0, 0, 0, 0);
        }
        holder.itemLayout.setLayoutParams(relativeParams);

        final MemberData member = members.get(position);
        holder.avatarImageView.load(member.avatarUrl);

        /*Only the item at the current position shows its details and follow action; others show just the avatar.*/
        if (layoutManager.getCurrentPosition() == position) {
            ViewHelper.showViews(holder.detailLayout, holder.followLayout);
            holder.nameTextView.setText(member.getName());
            holder.nameTextView.setText(member.getName());
            // When there is no profession the text is cleared as well as the view removed, so a
            // recycled card keeps no stale title.
            if (MemberUtil.hasProfession(member)) {
                ViewHelper.showViews(holder.jobTextView);
                holder.jobTextView.setText(MemberUtil.getProfessionTitle(member));
            } else {
                holder.jobTextView.setText("");
                ViewHelper.removeViews(holder.jobTextView);
            }
            holder.locationTextView.setText(member.location);
            holder.bioTextView.setText(member.shortBio);

            /*The action button shows "follow" for members you don't follow.
            If you followed the member, then it changes to "Say Hi!"
            Also, A filled star next to the avatar indicates you followed them*/
            if (AppModel.getInstance().getUser().followedMemberMap.containsKey(member.id)) {
                ViewHelper.showViews(holder.followedImageView);
                holder.actionTextView.setText(MBApplication.getMainActivity().getResources().getString(R.string.say_hi));
                holder.actionImageView.setImageResource(R.drawable.chat_start_sm);
                // A 4dp avatar border marks a followed member; the other branch resets it to 0dp
                // so recycled cards lose it.
                holder.avatarImageView.setBorderWidth(ViewHelper.getDimen(R.dimen.pixel_4dp));
            }
            else {
                ViewHelper.removeViews(holder.followedImageView);
                holder.actionTextView.setText(MBApplication.getMainActivity().getResources().getString(R.string.follow));
                holder.actionImageView.setImageResource(R.drawable.star_sm);
                holder.avatarImageView.setBorderWidth(ViewHelper.getDimen(R.dimen.pixel_0dp));
            }

            // Listeners are set on every expanded bind, so each one captures this row's member.
            holder.avatarImageView.setOnClickListener(view -> openProfile(member, view));
            holder.followedImageView.setOnClickListener(view -> unfollowMember(member, view));
            holder.followLayout.setOnClickListener(view -> onFollowOrMessage(member, view));
        } else {
            ViewHelper.removeViews(holder.detailLayout, holder.followedImageView, holder.followLayout);
            // Collapsed cards drop the avatar listener, so only the expanded card opens a profile
            // on tap.
            holder.avatarImageView.setOnClickListener(null);
        }
    }

    static void openProfile(MemberData member, View view)
    {
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(member)));
    }

    final void unfollowMember(MemberData member, View view)
    {
        // The dialog stays up until one of the presenter callbacks closes it.
        LoadingDialog.show(fragment.getActivity());
        FeedPresenter.unFollowUser(fragment,
                                   member.id,
                                   () -> onUnfollowSuccess(),
                                   error -> onUnfollowFailure(error));
    }

    final void onUnfollowSuccess()
    {
        closeDialogAndRefresh();
    }

    final void onUnfollowFailure(CommandError error)
    {
        logErrorAndClose(error);
    }

    final void onFollowOrMessage(MemberData member, View view)
    {
        // Follow state is read from the map at tap time, not taken from what the card showed when
        // it was bound.
        if(AppModel.getInstance().getUser().followedMemberMap.containsKey(member.id))
            MBApplication.getMainActivity().showFragment(MessageFragment.newInstance(member));
        else
        {
            LoadingDialog.show(fragment.getActivity());
            FeedPresenter.followUser(fragment,
                                     member.id,
                                     () -> onFollowSuccess(),
                                     error -> onFollowFailure(error));
        }
    }

    final void onFollowSuccess()
    {
        closeDialogAndRefresh();
    }

    final void onFollowFailure(CommandError error)
    {
        logErrorAndClose(error);
    }

    /**
     * notifyDataSetChanged rebinds every card, recomputing labels, star and border from
     * followedMemberMap.
     */
    private void closeDialogAndRefresh()
    {
        LoadingDialog.close();
        notifyDataSetChanged();
    }

    /**
     * Only closes the dialog; the cards are not rebound, so they keep the state they showed before
     * the tap.
     */
    private void logErrorAndClose(CommandError error)
    {
        Log.d(logTag, error.getMessage());
        LoadingDialog.close();
    }

    @Override
    public int getItemCount() {
        return members.size();
    }
}
