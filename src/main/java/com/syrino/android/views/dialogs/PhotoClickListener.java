/*
 * Click listener tied to one canned photo URL: a click passes that URL and the clicked view to the
 * CoverPhotoDialog.PhotoAdapter's selectCannedPhoto. Each listener's URL is fixed when it is
 * created.
 */
package com.syrino.android.views.dialogs;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
  private final CoverPhotoDialog.PhotoAdapter listener;
  private final String url;

  private PhotoClickListener(CoverPhotoDialog.PhotoAdapter listener, String url) {
    this.listener = listener;
    this.url = url;
  }

  public static View.OnClickListener create(CoverPhotoDialog.PhotoAdapter listener, String url) {
    return new PhotoClickListener(listener, url);
  }

  @Override public void onClick(View v) {
    listener.selectCannedPhoto(url, v);
  }
}
