/*
 * Renders a post's visible tags as a horizontal row of chips and handles taps on them. populate
 * clears the row and inflates one chip per visible tag, storing the Tag on the chip for the shared
 * click listener. Inside a space, a tap opens that space's feed filtered by the tag. Outside any
 * space, a tap requests access to the tag's circle or topic behind a loading dialog, which the
 * success and error callbacks close. enableTagOnclick must be called before populate to control
 * whether listeners are attached.
 */
package com.syrino.android.views.populators;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class FeedTagLayoutPopulator extends BaseFeedPopulator
{
    // CONSTANTS
    private final static String TAG = FeedTagLayoutPopulator.class.getSimpleName();

    // LOCAL DATA
    private LinearLayout tagsLayout;
    /**
     * This is null outside a space, and it decides whether a tap requests access or opens a
     * filtered feed.
     */
    private SpaceInfo spaceInfo;
    private boolean tagClickEnabled = true;

    // LISTENERS
    private View.OnClickListener onTagClickListener = this::onTagClicked;

    // CONSTRUCTOR
    public FeedTagLayoutPopulator(HorizontalScrollView mParentLayout)
    {
        this.mParentLayout = mParentLayout;
        this.tagsLayout = (LinearLayout) mParentLayout.findViewById(R.id.tags_layout);
    }

    // PUBLIC METHODS
    public void setSpaceInfo(SpaceInfo spaceInfo)
    {
        this.spaceInfo = spaceInfo;
    }

    public void enableTagOnclick(boolean tagClickEnabled)
    {
        // This only controls listeners attached by later populate calls, but onTagClicked checks
        // the flag too, so clearing it also silences chips already shown.
        this.tagClickEnabled = tagClickEnabled;
    }

    public void populate(MBFragment mFragment, FeedCard feedCard)
    {
        this.show();

        // The fragment is kept because the click handler and the access calls need it, and its
        // activity, after populate returns.
        this.mCard = feedCard;
        this.mFragment = mFragment;

        // Set up some values
        boolean isDarkBackground = mCard.isDarkBackground() &&
                mCard.getPost().getType() != Post.Type.ARTICLE
                && mCard.getPost().getType() != Post.Type.EVENT;
        Resources resources = this.mFragment.getResources();

        // Remove previous tags
        tagsLayout.removeAllViews();

        // Process new tags
        LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row was cleared just above, so each call rebuilds it from scratch; tags whose
        // isVisible is false get no chip.
        for (Tag tag : mCard.getPost().getTags())
        {
            if (tag.isVisible())
            {
                // Tag view
                View layout = inflater.inflate(R.layout.tag_text_layout, null, false);
                // The chip is inflated without a parent, so it carries no layout params of its
                // own; these give it wrap width, 24dp height and a 7dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, ViewHelper.getDimen(R.dimen.pixel_24dp));
                params.setMargins(0, 0, ViewHelper.getDimen(R.dimen.pixel_7dp), 0);
                layout.setLayoutParams(params);

                // Populate the data
                TagPopulator.populate(layout, resources, StringUtils.abbreviate(tag.tagData.name, 25), isDarkBackground, tag.isColorAvailable(), tag.getColor(), tag.tagData.isPrivate || tag.tagData.isSecret);
                // The name is cut to at most 25 characters including an ellipsis, so a
                // 30-character name becomes its first 22 characters plus "..."; the last flag
                // marks private or secret tags.
                tagsLayout.addView(layout);

                // Click Listener
                layout.setTag(tag);
                // The Tag was stored on the chip just above so that onTagClicked can read it back.
                if(tagClickEnabled)
                {
                    layout.setOnClickListener(onTagClickListener);
                }
            }
        }
    }

    void onTagClicked(View view)
    {
        if(tagClickEnabled)
        {
            Tag tag =(Tag) view.getTag();

            // Tapping the tag of the space currently shown does nothing.
            if(spaceInfo != null && tag.tagData.id == spaceInfo.getSpaceId())
            {
                return;
            }

            if(spaceInfo == null)
            {
                // Tag types are compared case-insensitively; outside a space, types other than
                // circle and topic do nothing.
                if(Tag.TYPE_CIRCLE.equalsIgnoreCase(tag.tagData.type))
                {
                    // The dialog stays up until one of the access callbacks below closes it.
                    LoadingDialog.show(mFragment.getActivity());
                    AppPresenter.accessCircle(
                            mFragment, tag.tagData.id,
                            this::onCircleAccessSuccess,
                            this::onCircleAccessError);
                }
                else if(Tag.TYPE_TOPIC.equalsIgnoreCase(tag.tagData.type))
                {
                    LoadingDialog.show(mFragment.getActivity());
                    AppPresenter.accessTopic(
                            mFragment, tag.tagData.id,
                            this::onTopicAccessSuccess,
                            this::onTopicAccessError);
                }
            }
            else
            {
                // Inside a space, every tag type opens the same filtered feed, keyed by the space
                // and the tapped tag.
                MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(spaceInfo, tag));
            }
        }
    }

    // TOPIC ACCESS CALLBACKS
    final void onTopicAccessSuccess()
    {
        // Success only closes the dialog; this class performs no navigation here.
        hideLoading();
    }
    final void onTopicAccessError(CommandError error)
    {
        logErrorAndHideLoading(error);
    }

    // CIRCLE ACCESS CALLBACKS
    final void onCircleAccessSuccess()
    {
        hideLoading();
    }
    final void onCircleAccessError(CommandError error)
    {
        logErrorAndHideLoading(error);
    }

    // UTIL METHODS
    private void hideLoading()
    {
        LoadingDialog.close();
    }

    private void logErrorAndHideLoading(CommandError error)
    {
        // Errors are logged at warning level and the dialog is closed; nothing is shown to the
        // user.
        Log.w(TAG, error);
        LoadingDialog.close();
    }

    @Override
    public int getColorId()
    {
        // This returns 0, which is not a color resource; populate picks tag colors itself and
        // never calls this.
        return 0;
    }

    // INTERFACE METHODS
    @Override
    public void show()
    {
        ViewHelper.showViews( mParentLayout );
    }

    @Override
    public void hide()
    {
        ViewHelper.removeViews( mParentLayout );
    }
}
