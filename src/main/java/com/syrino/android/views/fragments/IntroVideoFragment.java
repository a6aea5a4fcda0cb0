/*
 * Plays the intro video, then moves on to the location screen. onCreateView binds the
 * TextureVideoView, points it at a video bundled in the app's resources and registers a listener
 * whose end-of-video callback calls goNext. onResume starts playback and onPause pauses it. goNext
 * is reached either when the video ends or on a tap; it stops playback and detaches the listener
 * before replacing this fragment with a LocationFragment.
 */
package com.syrino.android.views.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.ui.TextureVideoView;

public class IntroVideoFragment extends MBFragment
{
  private final static String TAG = IntroVideoFragment.class.getSimpleName();

  private View rootView;

  @InjectView(R.id.video_view) TextureVideoView mVideoView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.intro_video_fragment, container, false);
    ButterKnife.inject(this, rootView);

    // CENTER_CROP fills the whole view and crops any overflow of the video rather than leaving
    // bars around it.
    mVideoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
    mVideoView.setDataSource(getActivity(), Uri.parse("android.resource://" + getActivity().getPackageName() + "/2131099649"));
    mVideoView.setListener(new TextureVideoView.MediaPlayerListener()
    {
      @Override public void onVideoPrepared() {}

      @Override public void onVideoEnd()
      {
        IntroVideoFragment.this.goNext();
      }
    });

    Analytics.sendGAScreen("Introduction Video");
    return rootView;
  }

  @Override public View getView()
  {
    return rootView;
  }

  @Override public void onResume()
  {
    super.onResume();
    mVideoView.updateTextureViewSize();
    mVideoView.play();
  }

  @Override public void onPause()
  {
    super.onPause();
    mVideoView.pause();
  }

  @OnClick(R.id.video_view)
  protected void goNext()
  {
    mVideoView.stop();
    // Clearing the listener means an end callback arriving after this point cannot call goNext a
    // second time and push another LocationFragment.
    mVideoView.setListener(null);
    MBApplication.getMainActivity().showFragment(new LocationFragment(), false, true);
  }
}
