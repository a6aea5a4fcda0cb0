/*
 * Lets the user answer an event invitation with going, maybe or not going. newInstance stores the
 * Post in the arguments bundle, and onCreateView reads it back, inflates the layout, binds the
 * rows through ButterKnife and labels them. A tapped row sends the chosen Event.Response through
 * FeedPresenter.replyRsvp while a loading dialog is shown. Success closes the loading dialog and
 * this dialog; failure closes only the loading dialog and logs the error.
 */
package com.syrino.android.views.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.Post;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.populators.GeneralViewPopulator;

public class EventRsvpDialog extends MBDialog
{
    private static final String logTag = EventRsvpDialog.class.getSimpleName();

    private View rootView;

    @InjectView(R.id.maybe_layout) RelativeLayout mMaybeLayout;
    @InjectView(R.id.no_layout) RelativeLayout mNoLayout;
    @InjectView(R.id.yes_layout) RelativeLayout mYesLayout;

    private Post post;
    private Event event;

    public static EventRsvpDialog newInstance(Post post)
    {
        EventRsvpDialog dialog = new EventRsvpDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("post", post);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        // The post comes from the arguments bundle set in newInstance, so this dialog has to be
        // created through newInstance.
        post = (Post) getArguments().getSerializable("post");
        event = post.getEvent();

        rootView = inflater.inflate(R.layout.event_rsvp_dialog, container, false);
        // Injection must come after inflate and before populateSettingItem, because the three row
        // fields stay null until it runs.
        ButterKnife.inject(this, rootView);

        GeneralViewPopulator.populateSettingItem(mYesLayout, R.string.going, 0);
        GeneralViewPopulator.populateSettingItem(mMaybeLayout, R.string.maybe, 0);
        GeneralViewPopulator.populateSettingItem(mNoLayout, R.string.not_going, 0);

        return rootView;
    }

    @OnClick(R.id.yes_layout)
    protected void yes()
    {
        sendRsvp(Event.Response.YES);
    }

    @OnClick(R.id.maybe_layout)
    protected void maybe()
    {
        sendRsvp(Event.Response.MAYBE);
    }

    @OnClick(R.id.no_layout)
    protected void no()
    {
        sendRsvp(Event.Response.NO);
    }

    @OnClick(R.id.cancel_button)
    protected void onCancel()
    {
        dismiss();
    }

    private void sendRsvp(Event.Response response)
    {
        LoadingDialog.show(getActivity());
        // The success callback is an instance method reference that dismisses this dialog. The
        // error callback is static and leaves the dialog open, so the user can pick another
        // answer.
        FeedPresenter.replyRsvp(this, post, response, this::onRsvpComplete, EventRsvpDialog::onRsvpError);
    }

    final void onRsvpComplete()
    {
        LoadingDialog.close();
        dismiss();
    }

    static void onRsvpError(CommandError cmdError)
    {
        LoadingDialog.close();
        Log.w(logTag, cmdError);
    }
}
