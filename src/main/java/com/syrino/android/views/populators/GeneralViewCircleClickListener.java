/*
 * Click listener that opens a captured circle through the general populator's static openCircle,
 * passing the fragment and the clicked view as well.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.views.fragments.MBFragment;

final class GeneralViewCircleClickListener implements View.OnClickListener {
  /**
   * The fragment is held alongside the circle so that openCircle receives the fragment this
   * listener was created with.
   */
  private final MBFragment fragment;
  private final CircleData circle;

  private GeneralViewCircleClickListener(MBFragment fragment, CircleData circle) {
    this.fragment = fragment;
    this.circle = circle;
  }

  public static View.OnClickListener create(MBFragment fragment, CircleData circle) {
    return new GeneralViewCircleClickListener(fragment, circle);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.openCircle(fragment, circle, view);
  }
}
