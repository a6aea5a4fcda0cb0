/*
 * Finds six views in the source by id: the community list, logo, cover image, title, subtitle and
 * member count. It stores each on the matching fragment field, cast to that field's type.
 * findRequiredView fails with the quoted field name when an id is missing. reset nulls all six
 * fields, so inject has to run again before they are used.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.syrino.android.R;

public class CommunityDrawerFragment$$ViewInjector<T extends CommunityDrawerFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_list, "field 'mCommunityList'");
    target.mCommunityList = finder.castView(view, R.id.community_list, "field 'mCommunityList'");
    view = finder.findRequiredView(source, R.id.community_logo, "field 'mCommunityLogo'");
    target.mCommunityLogo = finder.castView(view, R.id.community_logo, "field 'mCommunityLogo'");
    view = finder.findRequiredView(source, R.id.community_image, "field 'mCommunityImage'");
    target.mCommunityImage = finder.castView(view, R.id.community_image, "field 'mCommunityImage'");
    view = finder.findRequiredView(source, R.id.community_title, "field 'mCommunityTitle'");
    target.mCommunityTitle = finder.castView(view, R.id.community_title, "field 'mCommunityTitle'");
    view = finder.findRequiredView(source, R.id.community_subtitle, "field 'mCommunitySubtitle'");
    target.mCommunitySubtitle = finder.castView(view, R.id.community_subtitle, "field 'mCommunitySubtitle'");
    view = finder.findRequiredView(source, R.id.community_count, "field 'mCommunityCount'");
    target.mCommunityCount = finder.castView(view, R.id.community_count, "field 'mCommunityCount'");
  }

  /**
   * Clears each field that inject assigns. Keep the two methods in step when a bound view is added
   * or removed.
   */
  @Override public void reset(T target) {
    target.mCommunityList = null;
    target.mCommunityLogo = null;
    target.mCommunityImage = null;
    target.mCommunityTitle = null;
    target.mCommunitySubtitle = null;
    target.mCommunityCount = null;
  }
}
