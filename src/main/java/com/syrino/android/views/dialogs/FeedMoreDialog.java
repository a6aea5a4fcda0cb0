/*
 * Shows the overflow actions for one feed card and reports the chosen one back through
 * setReturnIntent. newInstance puts the FeedCard in the arguments bundle. onCreateView reads it,
 * binds the rows and decides which rows appear from whether the current user is a host or wrote
 * the post. Dismiss, delete, edit and cancel each set a BaseFeedFragment code under RETURN_VALUE
 * and then dismiss, while share opens a system chooser and keeps the dialog open.
 */
package com.syrino.android.views.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.fragments.BaseFeedFragment;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.utils.ViewHelper;

public class FeedMoreDialog extends MBDialog
{
    /**
     * Extra key under which the chosen action code is put in the return intent.
     */
    public static final String RETURN_VALUE = "return_value";

    private View rootView;

    private FeedCard feedCard;

    @InjectView(R.id.delete_layout) RelativeLayout mDeleteLayout;
    @InjectView(R.id.dismiss_layout) RelativeLayout mDismissLayout;
    @InjectView(R.id.edit_layout) RelativeLayout mEditLayout;
    @InjectView(R.id.share_layout) RelativeLayout mShareLayout;

    public static FeedMoreDialog newInstance(FeedCard feedCard)
    {
        FeedMoreDialog dialog = new FeedMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed_card", feedCard);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        feedCard = (FeedCard) getArguments().getSerializable("feed_card");

        rootView = inflater.inflate(R.layout.feed_more_dialog, container, false);
        ButterKnife.inject(this, rootView);

        GeneralViewPopulator.populateSettingItem(mShareLayout, R.string.share, R.drawable.share);

        // Hosts and authors get delete instead of dismiss. For example, a non-host viewing someone
        // else's post sees share and dismiss only, while the author of a tip post sees share,
        // delete and edit.
        if (AppModel.getInstance().getUser().isHost() || feedCard.isCurrentUserPost()) {
            ViewHelper.showViews(mDeleteLayout);
            ViewHelper.removeViews(mDismissLayout);
            GeneralViewPopulator.populateSettingItem(mDeleteLayout, R.string.delete, R.drawable.del_20);

            // Edit is offered only for posts of type TIP; for any other type the edit row is
            // removed.
            if (feedCard.getPost().getType().equals(Post.Type.TIP)) {
                ViewHelper.showViews(mEditLayout);
                GeneralViewPopulator.populateSettingItem(mEditLayout, R.string.edit, R.drawable.post_lg);
            } else {
                ViewHelper.removeViews(mEditLayout);
            }
        } else {
            ViewHelper.removeViews(mDeleteLayout, mEditLayout);
            ViewHelper.showViews(mDismissLayout);
            GeneralViewPopulator.populateSettingItem(mDismissLayout, R.string.dismiss, R.drawable.dis_20);
        }

        return rootView;
    }

    @OnClick(R.id.share_layout)
    protected void onShare()
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_share");

        // ACTION_SEND with a text/plain type carries the card's link as plain text. createChooser
        // makes the user pick the receiving app each time rather than falling back to a default.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, feedCard.getLink());
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    @OnClick(R.id.dismiss_layout)
    protected void onBlacklistPost()
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_dismiss");
        // The code is set before dismiss, so it is already in place when the dialog closes.
        setReturnIntent(new Intent().putExtra(RETURN_VALUE, BaseFeedFragment.DISMISS_POST));
        dismiss();
    }

    @OnClick(R.id.delete_layout)
    protected void onDeletePost()
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_delete");
        setReturnIntent(new Intent().putExtra(RETURN_VALUE, BaseFeedFragment.DELETE_POST));
        dismiss();
    }

    @OnClick(R.id.edit_layout)
    protected void onEditPost()
    {
        setReturnIntent(new Intent().putExtra(RETURN_VALUE, BaseFeedFragment.EDIT_POST));
        dismiss();
    }

    @OnClick(R.id.cancel_button)
    protected void onCancel()
    {
        // Cancel still sets a return intent, carrying NO_ACTION, so this path leaves a code just
        // like the others.
        setReturnIntent(new Intent().putExtra(RETURN_VALUE, BaseFeedFragment.NO_ACTION));
        dismiss();
    }
}
