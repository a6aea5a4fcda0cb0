/*
 * Shows the settings "feedback and info" screen. onCreateView inflates the layout, binds the views
 * through ButterKnife and reads the app config and the current community from AppModel. It then
 * fills in the version label and shows or removes the external policy row. Each click handler
 * opens a link from that config or community in the browser through openUrl, so appConfig and
 * community must already be set by onCreateView before any click arrives.
 */
package com.syrino.android.views.fragments;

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
import com.syrino.android.models.data.Community;
import com.syrino.android.models.json.data.AppConfigData;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import org.apache.commons.lang3.StringUtils;

public class InfoFragment extends MBFragment
{
  private View rootView;
  private AppConfigData appConfig;
  private Community community;

  @InjectView(R.id.version_textview) CustomTextView mVersionTextView;
  @InjectView(R.id.external_policy_line) View mExternalPolicyLine;
  @InjectView(R.id.external_policy_textview) CustomTextView mExternalPolicyTextView;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate(R.layout.info_fragment, container, false);
    // Injection must come before any use of the annotated fields below; until it runs they are
    // null.
    ButterKnife.inject(this, rootView);

    appConfig = AppModel.getInstance().getAppConfig();
    community = AppModel.getInstance().getCommunities().getCurrentCommunity();

    String versionString = MBApplication.getVersionName();
    // Debug builds append the version code: a name of 2.3 with code 41 shows "2.3 (41)". Other
    // builds show the name alone.
    if (MBApplication.getConfig().isDebug())
    {
      versionString += " (" + MBApplication.getVersionCode() + ")";
    }
    mVersionTextView.setText(versionString);

    // The row and its divider line are shown only when the community has both a policy name and a
    // URL. StringUtils.isBlank treats null, empty and whitespace-only strings alike, so if either
    // value is missing, both views are removed.
    if (StringUtils.isBlank(community.getData().externalPolicyName) || StringUtils.isBlank(community.getData().externalPolicyUrl))
    {
      ViewHelper.removeViews(mExternalPolicyTextView, mExternalPolicyLine);
    }
    else
    {
      // The policy name is passed as the format argument of the external_privacy_policy string
      // resource.
      mExternalPolicyTextView.setText(InfoFragment.this.getString(R.string.external_privacy_policy, community.getData().externalPolicyName));
      ViewHelper.showViews(mExternalPolicyTextView, mExternalPolicyLine);
    }

    Analytics.sendGAScreen("Settings Feedback and Info");
    return rootView;
  }

  @Override public void onStop()
  {
    super.onStop();

    MBApplication.getMainActivity().hideKeyboard();
  }

  @OnClick(R.id.report_problem_textview)
  protected void reportProblem()
  {
    openUrl(appConfig.reportProblemLink);
  }

  @OnClick(R.id.help_center_textview)
  protected void helpCenter()
  {
    openUrl(appConfig.helpPageLink);
  }

  @OnClick(R.id.terms_textview)
  protected void terms()
  {
    openUrl(appConfig.termsOfUseLink);
  }

  @OnClick(R.id.privacy_textview)
  protected void privacy()
  {
    openUrl(appConfig.privacyPolicyLink);
  }

  @OnClick(R.id.external_policy_textview)
  protected void goExternalPolicy()
  {
    openUrl(community.getData().externalPolicyUrl);
  }

  /**
   * Every link click in this fragment funnels through here. The URL goes to openUrlInBrowser with
   * no check, so a null or blank link from the config is passed on as is.
   */
  private void openUrl(String url)
  {
    MBApplication.getMainActivity().openUrlInBrowser(url);
  }
}
