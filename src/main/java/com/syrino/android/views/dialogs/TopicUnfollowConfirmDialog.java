/*
 * Confirms unfollowing one topic and sends the request. The two-argument constructor supplies the
 * calling fragment and the topic, and onCreateView shows the topic name when a topic is set.
 * Unfollow shows a loading dialog and calls NetworkPresenter.unfollowTopic with success and error
 * actions, which come back through the static dispatch methods. Success removes the topic from the
 * current user's followed list and dismisses; an error logs, shows an ErrorDialog and keeps this
 * dialog open. The unfollowInProgress flag blocks a second request until one of those callbacks
 * runs.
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
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.CustomTextView;

public class TopicUnfollowConfirmDialog extends MBDialog
{
    private static final String TAG = TopicUnfollowConfirmDialog.class.getSimpleName();

    @InjectView(R.id.topic_name_textview)    CustomTextView mTopicTextView;

    private View rootView;
    private MBFragment fragment;
    private Topic topic;
    /**
     * Set on the first unfollow tap and cleared by either callback; while it is true, further taps
     * are ignored.
     */
    private boolean unfollowInProgress = false;

    /**
     * The no-argument constructor leaves fragment and topic null, and onCreateView then skips
     * setting the name.
     */
    public TopicUnfollowConfirmDialog()
    {
        super();
    }

    @SuppressLint("ValidFragment")
    public TopicUnfollowConfirmDialog(MBFragment fragment, Topic topic)
    {
        super();
        this.fragment = fragment;
        this.topic = topic;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.topic_unfollow_confirm, container, false);
        ButterKnife.inject(this, rootView);

        if(topic != null)
            mTopicTextView.setText(topic.getTopicName());

        return rootView;
    }

    @OnClick(R.id.cancel_button)    protected void cancel()
    {
        this.dismiss();
    }

    @OnClick(R.id.unfollow_button) protected void unfollow()
    {
        if (!unfollowInProgress)
        {
            unfollowInProgress = true;
            LoadingDialog.show(getActivity());
            NetworkPresenter.unfollowTopic(fragment, topic.topicData.id, TopicUnfollowSuccessAction.create(this),TopicUnfollowErrorAction.create(this));
        }
    }

    void onUnfollowSuccess(Object o)
    {
        unfollowInProgress = false;
        LoadingDialog.close();
        // Removes the same topicData.id that was sent in the request.
        AppModel.getInstance().getUser().removeFollowedTopic(topic.topicData.id);
        this.dismiss();
    }

    void onUnfollowError(CommandError e)
    {
        // Clearing the flag lets the user try again from the dialog, which stays open.
        unfollowInProgress = false;
        LoadingDialog.close();
        Log.d(TAG, "error in unfollow topic " + e.getMessage());
        MBApplication.getMainActivity().showDialog(new ErrorDialog(e.getMessage()));
    }

    // Entry points used by the unfollow callback actions to reach the private handlers.
    static void dispatchUnfollowError(TopicUnfollowConfirmDialog dialog, CommandError e)
    {
        dialog.onUnfollowError(e);
    }

    static void dispatchUnfollowSuccess(TopicUnfollowConfirmDialog dialog, Object o)
    {
        dialog.onUnfollowSuccess(o);
    }
}
