/*
 * Asks whether to follow the topic of the shared draft post. onCreateView reads the draft's topic
 * id and shows the topic name when a topic object is present. later only dismisses. follow sends a
 * one-id follow request through NetworkPresenter, shows a loading dialog, and uses requestInFlight
 * to block repeat taps. On success the returned items are added to the current user's followed
 * topics; on error an ErrorDialog with the message is shown on the main activity, and both paths
 * close the loading dialog.
 */
package com.syrino.android.views.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class PostFollowTopicDialog extends MBDialog
{
    private static final String logTag = PostFollowTopicDialog.class.getSimpleName();

    private View view;
    private int topicId;

    @InjectView( R.id.topic_name_textview ) CustomTextView mTopicTextView;

    private boolean requestInFlight = false;
    private MBFragment fragment;

    public PostFollowTopicDialog()
    {
        super();
    }

    /**
     * Keeps the fragment that is passed to followTopics. The no-argument constructor leaves it
     * null.
     */
    @SuppressLint( "ValidFragment" )
    public PostFollowTopicDialog( MBFragment fragment )
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        view = inflater.inflate( R.layout.post_follow_topic_dialog, container, false );
        ButterKnife.inject( this, view );

        // Read once when the view is created. follow uses this value even if the draft changes
        // later.
        topicId = AppModel.getInstance().getDraftPost().topicId;

        Topic topic = AppModel.getInstance().getDraftPost().topic;

        if ( topic != null )
        {
            mTopicTextView.setText( topic.getTopicName() );
        }

        return view;
    }

    @OnClick( R.id.later_button )
    protected void notFollow()
    {
        dismiss();
    }

    @OnClick( R.id.follow_button )
    protected void follow()
    {
        // Ignores further taps until a callback resets the flag.
        if ( requestInFlight )
        {
            return;
        }

        requestInFlight = true;

        LoadingDialog.show( getActivity() );

        // followTopics takes a list, so the single id is wrapped in a one-element list.
        List<Integer> topicIds = new ArrayList<>( 1 );
        topicIds.add( topicId );

        NetworkPresenter.followTopics( fragment, topicIds, this::onFollowSuccess, this::onFollowError );

        dismiss();
    }

    void onFollowSuccess( ListData response )
    {
        requestInFlight = false;

        LoadingDialog.close();

        AppModel.getInstance().getUser().addFollowedTopics( response.items );

        dismiss();
    }

    void onFollowError( CommandError error )
    {
        requestInFlight = false;

        LoadingDialog.close();

        MBApplication.getMainActivity()
                     .showDialog( new ErrorDialog( error.getMessage() ) );
    }
}
