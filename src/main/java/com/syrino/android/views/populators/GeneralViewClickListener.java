/*
 * Stateless click listener, shared as one instance, that forwards any tap to the general
 * populator's static openTopicsFollow together with the clicked view.
 */
package com.syrino.android.views.populators;

import android.view.View;

final class GeneralViewClickListener implements View.OnClickListener {
  private static final GeneralViewClickListener INSTANCE = new GeneralViewClickListener();

  private GeneralViewClickListener() {
  }

  public static View.OnClickListener instance() {
    return INSTANCE;
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.openTopicsFollow(view);
  }
}
