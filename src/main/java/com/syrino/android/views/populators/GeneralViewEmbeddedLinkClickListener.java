/*
 * Click listener that passes one captured embedded link and the clicked view to the general
 * populator's static openLinkInBrowser. It holds no populator instance.
 */
package com.syrino.android.views.populators;

import android.view.View;

import com.syrino.android.models.json.data.EmbeddedLinkData;

final class GeneralViewEmbeddedLinkClickListener implements View.OnClickListener {
  private final EmbeddedLinkData link;

  private GeneralViewEmbeddedLinkClickListener(EmbeddedLinkData link) {
    this.link = link;
  }

  public static View.OnClickListener create(EmbeddedLinkData link) {
    return new GeneralViewEmbeddedLinkClickListener(link);
  }

  @Override
  public void onClick(View view) {
    GeneralViewPopulator.openLinkInBrowser(link, view);
  }
}
