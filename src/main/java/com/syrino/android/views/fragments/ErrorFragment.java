/*
 * Shows a message with a single action button, both supplied by the caller through newInstance.
 * The text, button label and callback travel in the fragment's arguments bundle and are read back
 * in onCreateView. That method fills the text view and builds the button with
 * ProgressButtonViewPopulator. A tap passes the fragment itself to the callback, so the caller
 * decides what the button does.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.presenters.callbacks.MBAction1;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;
import com.syrino.android.views.ui.CustomTextView;

public class ErrorFragment extends MBFragment
{
    private static String TAG = ErrorFragment.class.getSimpleName();
    @InjectView(R.id.content_textview) CustomTextView mContentTextView;
    @InjectView(R.id.action_button_layout) RelativeLayout mActionButtonLayout;
    private ProgressButtonViewPopulator actionButtonPopulator;
    private View rootView;
    private String text, buttonText;
    private MBAction1 action;

    /**
     * The keys text, button_text and source written here must match the reads in onCreateView; the
     * callback is stored under source.
     */
    public static ErrorFragment newInstance(String text, String buttonText, MBAction1<MBFragment> action)
    {
        ErrorFragment fragment = new ErrorFragment();

        Bundle args = new Bundle();
        args.putSerializable("text", text);
        args.putSerializable("button_text", buttonText);
        args.putSerializable("source", action);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Requires the arguments set by newInstance, because getArguments() is null for a fragment
        // created any other way.
        text = (String)getArguments().getSerializable("text");
        buttonText = (String)getArguments().getSerializable("button_text");
        action = (MBAction1)getArguments().getSerializable("source");

        rootView = inflater.inflate(R.layout.error_fragment, container, false);
        ButterKnife.inject(this, rootView);
        mContentTextView.setText(text);
        actionButtonPopulator = new ProgressButtonViewPopulator(mActionButtonLayout)
                .setColorId(R.color.grey_7)
                .setTextString(buttonText)
                .setTextColorId(R.color.grey_1)
                .populate();

        return rootView;
    }

    @Override
    public View getView()
    {
        return rootView;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.action_button_layout)
    protected void onActionButtonClick()
    {
        action.call(this);
    }

}
