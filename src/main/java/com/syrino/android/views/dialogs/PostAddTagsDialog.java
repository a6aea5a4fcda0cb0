/*
 * Lets the user choose at most one circle and one topic for the shared draft post. onCreateView
 * copies the draft's current selection into local fields and requests up to 100 circles and up to
 * 100 topics. Each callback appends the results and rebuilds the matching FlowLayout. Taps toggle
 * the local selection and redraw. Only save writes the selection back to the draft, while back
 * dismisses without changes.
 */
package com.syrino.android.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DraftPost;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

public class PostAddTagsDialog extends MBDialog
{
    private static final String logTag = PostAddTagsDialog.class.getSimpleName();
    private View view;
    private DraftPost draftPost;

    @InjectView( R.id.back_button ) ImageView mBackButton;
    @InjectView( R.id.search_icon ) ImageView mSearchIcon;
    @InjectView( R.id.circles_title ) CustomTextView mCircleTitleTextView;
    @InjectView( R.id.circles_layout ) FlowLayout mCirclesLayout;
    @InjectView( R.id.topics_layout ) FlowLayout mTopicsLayout;
    @InjectView( R.id.save_button ) CustomTextView mSaveButton;

    /**
     * Optional label for the save button. It must be set before onCreateView runs; null or blank
     * keeps the layout's text.
     */
    private String saveText;

    private List<CircleData> circles = new ArrayList<>();
    private List<Topic> topics = new ArrayList<>();
    private CircleData selectedCircle;
    private Topic selectedTopic;
    /**
     * 0 stands for no selection, which is the value the click handlers assign on deselect.
     */
    private int selectedCircleId;
    private int selectedTopicId;

    /**
     * Created once per dialog and handed to the populators on every rebuild. The handlers read
     * each item view's tag, so that tag must hold the item's CircleData or Topic.
     */
    private View.OnClickListener circleClickListener = v -> onCircleClicked( v );
    private View.OnClickListener topicClickListener = v -> onTopicClicked( v );

    public void setSaveText( String saveText )
    {
        this.saveText = saveText;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.post_add_tags_dialog, container, false );
        ButterKnife.inject( this, view );

        draftPost = AppModel.getInstance().getDraftPost();
        // These are working copies. The draft itself changes only in save, so leaving through back
        // discards any taps.
        selectedCircleId = draftPost.circleId;
        selectedCircle = draftPost.circle;
        selectedTopicId = draftPost.topicId;
        selectedTopic = draftPost.topic;

        ColorPainter.paint( mBackButton, R.color.white );
        ColorPainter.paint( mSearchIcon, R.color.grey_4 );

        // Circles are offered only for new posts. For an update, the circle title and layout are
        // removed instead and no circle request is made.
        if ( !draftPost.isUpdate() )
        {
            NetworkPresenter.getCurrentUserCircles( null, 1, 100, this::onCirclesLoaded,
                PostAddTagsDialog::onCirclesError );
        }
        else
        {
            ViewHelper.removeViews( mCircleTitleTextView, mCirclesLayout );
        }

        // Topics load for both new and updated drafts.
        NetworkPresenter.getTopics( null, 1, 100, this::onTopicsLoaded,
            PostAddTagsDialog::onTopicsError );

        // isBlank treats null, empty and whitespace-only strings as blank, so only a real label
        // replaces the default text.
        if ( !StringUtils.isBlank( saveText ) )
        {
            mSaveButton.setText( saveText );
        }

        Analytics.sendGAScreen( "Tag Picker" );

        return view;
    }

    void onCirclesLoaded( ListData response )
    {
        // Results are appended to the list kept for the dialog's lifetime, and the views are
        // refreshed through updateCirclesView.
        circles.addAll( response.items );
        updateCirclesView();
    }

    static void onCirclesError( CommandError error )
    {
        Log.w( logTag, error );
    }

    void onTopicsLoaded( ListData response )
    {
        // Each item is cast to TopicData and wrapped in a Topic. The converted items are collected
        // in a local list and then added to the field in one addAll.
        List<Topic> topics = new ArrayList<>();

        for ( Object item : response.items )
        {
            TopicData topic = ( TopicData ) item;
            topics.add( new Topic( topic ) );
        }

        this.topics.addAll( topics );
        populateTopicsLayout();
    }

    static void onTopicsError( CommandError error )
    {
        Log.w( logTag, error );
    }

    @OnClick( R.id.back_button )
    protected void close()
    {
        dismiss();
    }

    @OnClick( R.id.save_button )
    protected void save()
    {
        // The id and the object are written together so the draft's circleId and circle stay
        // consistent. A cleared selection stores 0 and null.
        draftPost.circleId = selectedCircleId;
        draftPost.circle = selectedCircle;
        draftPost.topicId = selectedTopicId;
        draftPost.topic = selectedTopic;

        dismiss();
    }

    private void updateCirclesView()
    {
        // With no circles, the title and layout are neither shown nor filled.
        if ( circles.isEmpty() )
        {
            return;
        }

        ViewHelper.showViews( mCircleTitleTextView, mCirclesLayout );

        // The title uses the current community's plural circle name as the format argument of
        // R.string.your.
        mCircleTitleTextView.setText( getString( R.string.your, AppModel.getInstance().getCommunities().getCurrentCommunity().getCircleSiloPluralName() ) );

        populateCirclesLayout();
    }

    private void populateCirclesLayout()
    {
        GeneralViewPopulator.popuateCirclesSelectLayout( mCirclesLayout, circles, selectedCircleId, circleClickListener );
    }

    private void populateTopicsLayout()
    {
        GeneralViewPopulator.popuateTopicsSelectLayout( mTopicsLayout, topics, selectedTopicId, topicClickListener );
    }

    // Tapping the selected circle again clears the selection
    void onCircleClicked( View v )
    {
        // The tag on the tapped item view identifies its circle.
        CircleData circle = ( CircleData ) v.getTag();

        if ( selectedCircleId == circle.id )
        {
            selectedCircleId = 0;
            selectedCircle = null;
        }
        else
        {
            selectedCircleId = circle.id;
            selectedCircle = circle;
        }

        // The whole layout is rebuilt with the new selected id so the highlight moves. For
        // example, with 5 selected, tapping 5 gives 0 and nothing highlighted, while tapping 7
        // gives 7.
        populateCirclesLayout();
    }

    // Tapping the selected topic again clears the selection
    void onTopicClicked( View v )
    {
        Topic topic = ( Topic ) v.getTag();

        // Topics are compared by topicData.id, the id of the TopicData each Topic wraps.
        if ( selectedTopicId == topic.topicData.id )
        {
            selectedTopicId = 0;
            selectedTopic = null;
        }
        else
        {
            selectedTopicId = topic.topicData.id;
            selectedTopic = topic;
        }

        populateTopicsLayout();
    }
}
