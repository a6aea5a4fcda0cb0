/*
 * Asks the user about turning on location, with "maybe later" and "okay" buttons that each fetch
 * featured members and then move on to sign-in or sign-up. The two button populators together act
 * as a shared busy flag: a tap does nothing while either one is loading, and both are stopped when
 * the fetch ends. On success, proceedToNextScreen picks SignInFragment for a private community and
 * SignUpFragment otherwise. On failure, showFetchError logs the error and shows its message in an
 * ErrorDialog.
 */
package com.syrino.android.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.populators.ProgressButtonViewPopulator;

import java.util.List;

public class LocationFragment extends MBFragment
{
  private View rootView;

  @InjectView(R.id.maybe_later_button_layout) RelativeLayout mLaterButtonLayout;
  @InjectView(R.id.okay_button_layout) RelativeLayout mOkayLayout;

  ProgressButtonViewPopulator laterButtonPopulator;
  ProgressButtonViewPopulator okayButtonPopulator;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.location_fragment, container, false);
    ButterKnife.inject(this, rootView);

    // Both buttons use the same colors and differ only in label. The populator returned by
    // populate() is kept so its start, stop and isLoading can later drive the button's progress
    // state.
    laterButtonPopulator = new ProgressButtonViewPopulator(mLaterButtonLayout)
            .setColorId(R.color.grey_7)
            .setTextStringId(R.string.maybe_later)
            .setTextColorId(R.color.grey_4)
            .populate();

    okayButtonPopulator = new ProgressButtonViewPopulator(mOkayLayout)
            .setColorId(R.color.grey_7)
            .setTextStringId(R.string.okay)
            .setTextColorId(R.color.grey_4)
            .populate();

    return rootView;
  }

  @Override public View getView()
  {
    return rootView;
  }

  @OnClick(R.id.maybe_later_button_layout)
  protected void turnOnLocationLater()
  {
    // Checking both populators blocks a second fetch from either button while one is already
    // running: tapping okay during a "later" fetch is ignored.
    if (laterButtonPopulator.isLoading() || okayButtonPopulator.isLoading())
    {
      return;
    }

    laterButtonPopulator.start();

    // The only difference from turnOnLocation's request is the first argument, false here and true
    // there; each button has its own pair of callbacks, which lead to the same shared handlers.
    AppPresenter.fetchFeaturedMembers(
            false,
            this,
            this::onLaterMembersFetched,
            this::onLaterFetchError
    );
  }

  void onLaterMembersFetched(ListData listData)
  {
    proceedToNextScreen(listData.items);
  }

  final void onLaterFetchError(CommandError error)
  {
    showFetchError(error);
  }

  @OnClick(R.id.okay_button_layout)
  protected void turnOnLocation()
  {
    if (laterButtonPopulator.isLoading() || okayButtonPopulator.isLoading())
    {
      return;
    }

    okayButtonPopulator.start();

    AppPresenter.fetchFeaturedMembers(
            true,
            this,
            this::onOkayMembersFetched,
            this::onOkayFetchError
    );
  }

  void onOkayMembersFetched(ListData listData)
  {
    proceedToNextScreen(listData.items);
  }

  private void onOkayFetchError(CommandError error)
  {
    showFetchError(error);
  }

  private void proceedToNextScreen(List<MemberData> members)
  {
    Community curCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();

    // The fetched member list is not used to choose the screen; only whether the current community
    // is private decides it.
    Fragment fragment = curCommunity.isPrivate() ? new SignInFragment() : SignUpFragment.newInstance(false);

    MBApplication.getMainActivity().showFragment(fragment, false, true);

    // Both populators are stopped because either could be the one running; nothing records which
    // button started the fetch.
    laterButtonPopulator.stop();
    okayButtonPopulator.stop();
  }

  void showFetchError(CommandError error)
  {
    Log.w(LocationFragment.class.getSimpleName(), error);

    // Stopping both makes isLoading false again, so either button accepts a new tap to retry after
    // the error.
    laterButtonPopulator.stop();
    okayButtonPopulator.stop();
    ErrorDialog dialog = new ErrorDialog(error.getMessage());

    MBApplication.getMainActivity().showDialog(dialog);
  }
}
