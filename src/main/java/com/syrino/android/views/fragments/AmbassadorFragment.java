/*
 * Shows a user's ambassador status for the current community. Non-ambassadors get a sign-up panel
 * with the program's text. Ambassadors get either a reward panel after a newly reached level or a
 * level panel with a progress bar, plus referral counts, a referral link and an optional host
 * message. onCreateView injects the views, takes the community, user and levels from AppModel,
 * starts a user fetch whose success redraws only the stats, and draws layout and stats. Confirming
 * a reward rebuilds the layout and sends the user update. The shared fields are assigned only in
 * onCreateView, so every other method expects it to have run.
 */
package com.syrino.android.views.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.AmbassadorLevel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.User;
import com.syrino.android.models.json.data.AmbassadorProgramData;
import com.syrino.android.models.utils.StringUtil;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.ExternalServiceHelper;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomButton;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

public class AmbassadorFragment extends MBFragment
{
    // Static Fields
    // ================================================================================

    private static final String TAG = AmbassadorFragment.class.getSimpleName();

    // View Injects
    // ================================================================================
    @InjectView(R.id.top_bar_layout)             RelativeLayout   mTopBarLayout;
    @InjectView(R.id.start_ambassador_layout)    RelativeLayout   mStartAmbassadorLayout;
    @InjectView(R.id.level_layout)               RelativeLayout   mLevelLayout;
    @InjectView(R.id.reward_layout)              RelativeLayout   mRewardLayout;

    // Ambassador Layout
    @InjectView(R.id.ambassador_image_view)         AsyncImageView mAmbassadorImageView;
    @InjectView(R.id.ambassador_title_text_view)    CustomTextView mAmbassadorTitleTextView;
    @InjectView(R.id.ambassador_content_text_view)  CustomTextView mAmbassadorContentTextView;

    // Reward Layout
    @InjectView(R.id.reward_level_image_view)   AsyncImageView  mRewardImageView;
    @InjectView(R.id.reward_level_text_view)    CustomTextView  mRewardTitleTextView;
    @InjectView(R.id.reward_text_view)          CustomTextView  mRewardContentTextView;
    @InjectView(R.id.reward_confirm_button)     CustomButton    mRewardConfirmButton;

    // Level Layout
    @InjectView(R.id.level_image_view)          AsyncImageView mLevelImageView;
    @InjectView(R.id.level_name_text_view)      CustomTextView mLevelTextView;
    @InjectView(R.id.level_progress_bar)        ProgressBar mLevelProgressBar;

    @InjectView(R.id.referred_members_count_text_view)          CustomTextView mReferredMembersCountTextView;
    @InjectView(R.id.members_to_next_level_count_text_view)     CustomTextView mMembersToNextLevelCountTextView;
    @InjectView(R.id.members_to_next_level_text_view)           CustomTextView mMembersToNextLevelTextView;

    @InjectView(R.id.share_link_title_text_view)                CustomTextView mShareLinkTitleTextView;
    @InjectView(R.id.share_link_content_text_view)              CustomTextView mShareLinkContentTextView;
    @InjectView(R.id.referral_link_text_view)                   CustomTextView mReferralLinkTextView;

    @InjectView(R.id.ambassador_message_from_host_layout)       RelativeLayout mMessageFromHostLayout;
    @InjectView(R.id.message_from_host_text_view)               CustomTextView mMessageFromHostTextView;
    @InjectView(R.id.message_from_host_show_more)               CustomTextView mMessageFromHostShowMoreButton;

    // Fields
    // ================================================================================

    private View view;
    private Community community;
    private User user;
    /**
     * Both levels are read from the user once, in onCreateView, and refresh() does not re-read
     * them, so the branches keyed on nextLevel keep the values from creation. A null nextLevel
     * stands for the top level.
     */
    private AmbassadorLevel currentLevel;
    private AmbassadorLevel nextLevel;

    /**
     * Starts true, so the first tap on the show-more control hides the message text.
     */
    private boolean messageExpanded = true;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.ambassador_fragment, container, false);
        // Injection must come before refreshLayout and updateStats, since both dereference the
        // view fields.
        ButterKnife.inject(this, view);

        community = AppModel.getInstance().getCommunities().getCurrentCommunity();

        user = AppModel.getInstance().getUser();
        currentLevel = user.getCurrentAmbassadorLevel();
        nextLevel = user.getNextAmbassadorLevel();

        // This fetch is asynchronous. On success refresh() redraws only the stats, not the panel
        // choice, and on failure the error is only logged. The layout below is first drawn from
        // the data AppModel already holds.
        AppPresenter.getUser(this, () -> refresh(), AmbassadorFragment::onFetchUserError);

        refreshLayout();
        updateStats();

        return view;
    }

    // Callbacks
    // ================================================================================

    final void refresh()
    {
        updateStats();
    }

    // Event Subscribers
    // ================================================================================

    private static void onFetchUserError(CommandError error)
    {
        // Static, so the method reference passed as the failure callback does not capture this
        // fragment. The failure reaches only the debug log.
        Log.d(TAG, "fetch user error " + error.getMessage());
    }

    // Private Methods
    // ================================================================================

    private void refreshLayout()
    {
        // All three panels are removed first so that exactly one is shown again by whichever
        // branch runs. A second call therefore swaps panels instead of stacking them.
        ViewHelper.removeViews(mStartAmbassadorLayout, mLevelLayout, mRewardLayout);

        if (user.isAmbassador())
        {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // whenever the user is an ambassador currentLevel must be non-null and carry a valid
            // color.
            mTopBarLayout.setBackgroundColor(Color.parseColor(currentLevel.getBackgroundColorString()));
            mRewardLayout.setBackgroundColor(Color.parseColor(currentLevel.getBackgroundColorString()));
            mLevelLayout.setBackgroundColor(Color.parseColor(currentLevel.getBackgroundColorString()));

            // While a newly reached level is unconfirmed, the reward panel is shown instead of the
            // level panel. onRewardConfirmed calls confirmAmbassadorLevelReached and then
            // re-enters this method.
            if (user.newAmbassadorLevelReached())
            {
                ViewHelper.showViews(mRewardLayout);

                // Load the reward layout components
                mRewardImageView.load(currentLevel.getImageURLString(), R.color.transparent);
                mRewardTitleTextView.setText(getString(R.string.welcome_to, currentLevel.getName()));

                // With no next level, the reward text is replaced by the top-level string.
                if (nextLevel != null)
                    mRewardContentTextView.setText(user.getAmbassadorRewardText());
                else
                {
                    mRewardContentTextView.setText(getResources().getString(R.string.ambassador_top_level));
                }

                // The listener is attached again on each rebuild. setOnClickListener replaces any
                // earlier one, so repeated calls leave a single handler.
                mRewardConfirmButton.setOnClickListener(this::onRewardConfirmed);
            }
            else
            {
                ViewHelper.showViews(mLevelLayout);

                mLevelImageView.load(currentLevel.getImageURLString(), R.color.transparent);
                mLevelTextView.setText(currentLevel.getName().toUpperCase());

                // Set progress from 0 - 100
                if (nextLevel != null)
                {
                    // Progress is referred / (referred + still needed) as a percentage, truncated
                    // toward zero. For example, 3 referred with 7 still needed gives 3/10, which
                    // becomes 30. If both counts are 0 the division yields NaN, and the int cast
                    // turns it into 0.
                    int ambassadorProgress = (int) (100.0F * ((float) user.getReferredMembersCount() / (user.getMembersCountForNextLevel() + user.getReferredMembersCount())));
                    mLevelProgressBar.setProgress(ambassadorProgress);
                }
                else
                {
                    // At the top level the bar is shown full.
                    mLevelProgressBar.setProgress(100);
                }
            }
        }
        else
        {
            // Non-ambassadors get the sign-up panel and never the host message section.
            ViewHelper.showViews(mStartAmbassadorLayout);
            ViewHelper.removeViews(mMessageFromHostLayout);

            // For an empty community no program data is read, so the panel keeps the colors and
            // text the layout defines.
            if (!community.isEmpty())
            {
                AmbassadorProgramData programData = community.getData().ambassadorProgram;
                mTopBarLayout.setBackgroundColor(ViewHelper.parseColor(programData.color));
                mStartAmbassadorLayout.setBackgroundColor(ViewHelper.parseColor(programData.color));

                mAmbassadorImageView.load(programData.imageUrl, R.color.transparent);

                mAmbassadorTitleTextView.setText(programData.title);
                mAmbassadorContentTextView.setText(programData.description);
            }
        }

        // Show/remove the 'message from host' section
        if (user.getAmbassadorHostMessageText() != null && user.isAmbassador())
        {
            // This section is shown only to an ambassador who has a host message. Tapping the text
            // copies the message, and the show-more control toggles the text's visibility.
            ViewHelper.showViews(mMessageFromHostLayout);

            mMessageFromHostTextView.setText(user.getAmbassadorHostMessageText());
            mMessageFromHostTextView.setOnClickListener(this::copyHostMessage);

            mMessageFromHostShowMoreButton.setOnClickListener(this::toggleHostMessage);
        }
        else
        {
            ViewHelper.removeViews(mMessageFromHostLayout);
        }
    }

    private void onRewardConfirmed(View view)
    {
        // The confirmation is applied to the local user before the server call, and the layout is
        // rebuilt at once, so the panel choice is recomputed without waiting for the server. A
        // later failure shows an error, but the local confirmation is not reverted here.
        user.confirmAmbassadorLevelReached();
        refreshLayout();
        // This passes the main activity's current fragment, not this one, and an empty success
        // callback. Only a failure surfaces, as an error dialog.
        AppPresenter.updateUser(MBApplication.getMainActivity().getCurrentFragment(), () -> { }, AmbassadorFragment::showError);
    }

    /**
     * Package-private and static so it can be passed as a failure callback. The dialog is shown on
     * the main activity, not through this fragment.
     */
    static void showError(CommandError error)
    {
        MBApplication.getMainActivity().showDialog(new ErrorDialog(error.getMessage()));
    }

    private void copyHostMessage(final View view)
    {
        // This goes through ExternalServiceHelper, while copyToClipboard copies the referral link
        // with ClipboardManager directly. Both confirm with a short toast.
        ExternalServiceHelper.copyToClipboard(user.getAmbassadorHostMessageText());
        MBApplication.getMainActivity().showToastShort(R.string.copied);
    }

    final void toggleHostMessage(View view)
    {
        // Each tap flips the flag and sets the opposite label, so label and visibility stay paired
        // as long as only this method changes them.
        if (messageExpanded)
        {
            // Hide the host message textview and update button text
            messageExpanded = false;
            ViewHelper.removeViews(mMessageFromHostTextView);
            mMessageFromHostShowMoreButton.setText(getResources().getString(R.string.show_more_down));
        }
        else
        {
            // Show the host message textview and update button text
            messageExpanded = true;
            ViewHelper.showViews(mMessageFromHostTextView);
            mMessageFromHostShowMoreButton.setText(getResources().getString(R.string.show_less_up));
        }
    }

    /**
     * Reads the counts and link from user and the name from community on every call, so refresh()
     * can rerun it after the fetch without rebuilding the panels.
     */
    private void updateStats()
    {
        // Referred members count
        mReferredMembersCountTextView.setText(StringUtil.minifyNumber(user.getReferredMembersCount()));
        // Tapping the count opens the list of referred members.
        mReferredMembersCountTextView.setOnClickListener(this::showReferredMembers);

        // Members until next level (if there is one)
        if (nextLevel != null)
        {
            mMembersToNextLevelCountTextView.setText(StringUtil.minifyNumber(user.getMembersCountForNextLevel()));
            // The format string receives the next level's name as its argument.
            mMembersToNextLevelTextView.setText(String.format(getResources().getString(R.string.ambassador_members_left_next_level), nextLevel.getName()));
        }
        else
        {
            // At the top level a fixed string literal replaces the count, and the label becomes
            // the upper-cased top-level text.
            mMembersToNextLevelCountTextView.setText("\uD83C\uDF89");
            mMembersToNextLevelTextView.setText(getResources().getString(R.string.ambassador_top_level).toUpperCase());
        }

        // Referral link section
        String title = String.format(getResources().getString(R.string.ambassador_personal_link_title), user.getFirstName());
        // The title is filled with the user's first name, and the content below with the community
        // name.
        mShareLinkTitleTextView.setText(title);

        String content = String.format(getResources().getString(R.string.ambassador_personal_link_content), community.getName());
        mShareLinkContentTextView.setText(content);

        // copyToClipboard copies this same link and invite shares it.
        mReferralLinkTextView.setText(user.getReferralLink());
    }


    final void showReferredMembers(View view)
    {
        // Lists members of type REFERRED for this user's id under the referred_members title,
        // shown through the main activity.
        MBApplication.getMainActivity().showFragment(GeneralMembersListFragment.newInstance(user.getUserData().id,
                                                                                            getResources().getString(R.string.referred_members),
                                                                                            GeneralMembersListFragment.CONTENT_TYPE.REFERRED));
    }

    // Button Action Methods
    // ================================================================================

    @OnClick(R.id.back_button)
    protected void back()
    {
        // Delegates to the main activity's back handling, so the fragment is left the same way as
        // with the system back key.
        MBApplication.getMainActivity().onBackPressed();
    }

    @OnClick(R.id.copy_referral_link_button)
    protected void copyToClipboard()
    {
        // The clipboard service comes from the hosting activity. The label "Referral Link" is only
        // the clip's description, and the copied text is the link itself.
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Referral Link", user.getReferralLink());
        clipboard.setPrimaryClip(clip);

        MBApplication.getMainActivity().showToastShort(R.string.code_copied);
    }

    @OnClick(R.id.invite_layout)
    protected void invite()
    {
        // Passes this fragment and the referral link, and leaves to ExternalServiceHelper how the
        // invitation is sent.
        ExternalServiceHelper.invite(this, user.getReferralLink());
    }
}
