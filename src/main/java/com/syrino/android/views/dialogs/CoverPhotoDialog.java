/*
 * Dialog for choosing the user's cover background, either one of sixteen bundled images in a
 * horizontal list or a picture from the device gallery. onCreateView fills two parallel lists of
 * image names and drawable ids, and PhotoAdapter draws each row and gives its image a
 * PhotoClickListener built from the adapter and the name. selectCannedPhoto stores a bundled name
 * in the user config and clears the URL and bitmap, while onActivityResult loads a gallery bitmap,
 * recycles the previous one and clears the bundled name. Both paths then dismiss the dialog.
 */
package com.syrino.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.asset.AssetLoader;
import com.syrino.android.views.ui.HorizontalListView;
import com.syrino.android.views.utils.ColorPainter;

import java.util.ArrayList;
import java.util.List;

public class CoverPhotoDialog extends MBDialog {
  private static final String TAG3 = CoverPhotoDialog.class.getSimpleName();

  /**
   * Request code used both to start the picker and to recognise its reply in onActivityResult.
   */
  private static int REQUEST_PICK_IMAGE = 1;

  /**
   * photoNames and photoResIds are parallel: index i of each describes the same image, and getView
   * depends on that.
   */
  private List<String>  photoNames = new ArrayList<String>(16);
  private List<Integer> photoResIds = new ArrayList<Integer>(16);

  @InjectView(R.id.photos_list)
  HorizontalListView mPhotoList;
  @InjectView(R.id.library_icon)
  ImageView          mLibraryIcon;
  private View       rootView;

  class PhotoAdapter extends BaseAdapter {

    private PhotoAdapter() {}

    @Override
    public Object getItem(int position) {
      return getPhotoName(position);
    }

    @Override
    public int getCount() {
      return photoNames.size();
    }

    public String getPhotoName(int position) {
      return photoNames.get(position);
    }

    public long getItemId(int position) {
      // Every item reports id 0, so ids cannot tell photos apart.
      return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
      LayoutInflater inflater = (LayoutInflater) MBApplication
          .getMainActivity()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      PhotoAdapter.ViewHolder holder = null;

      // A recycled row is reused only if it carries a ViewHolder tag; the assignment inside the
      // condition fetches that tag in the same test.
      if (convertView == null || (holder = (PhotoAdapter.ViewHolder) convertView.getTag()) ==
          null) {
        holder = new PhotoAdapter.ViewHolder();
        convertView = inflater.inflate(R.layout.cover_photo_item, parent, false);
        holder.imageView = (ImageView) convertView.findViewById(R.id.photo_imageview);
        convertView.setTag(holder);
      }

      String photoName = getPhotoName(position);
      // Takes the drawable id at the same index as the name, so position 0 pairs back_1 with its
      // resource id.
      holder.imageView.setImageDrawable(getResources().getDrawable(photoResIds.get(position)));
      holder.imageView.setOnClickListener(PhotoClickListener.create(this, photoName));

      return convertView;
    }

    /**
     * The view argument is unused; clearing the URL and bitmap leaves the bundled name as the only
     * background source set.
     */
    final void selectCannedPhoto(String photoName, View v) {
      AppModel.getInstance().getUser().getConfig().cannedBgImageId = photoName;
      AppModel.getInstance().getUser().getConfig().bgImageUrl = null;
      AppModel.getInstance().getUser().getConfig().bgImageBmp = null;
      dismiss();
    }

    private class ViewHolder {
      public ImageView imageView;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.cover_photo_dialog, container, false);
    ButterKnife.inject(this, rootView);

    // Runs for i from 1 to 16, giving the names back_1 to back_16 and their drawable ids.
    for (int i = 1; i < 17; i++) {
      String filename = "back_" + Integer.toString(i);
      photoNames.add(filename);
      photoResIds.add(AssetLoader.getDrawableId(filename));
    }

    PhotoAdapter adapter = new PhotoAdapter();
    mPhotoList.setAdapter(adapter);

    ColorPainter.paint(mLibraryIcon, R.color.text_dark_grey);

    return rootView;
  }

  @OnClick(R.id.cancel_button)
  protected void cancel() {
    dismiss();
  }

  @OnClick(R.id.photo_library_layout)
  protected void goToPhotoLibray() {
    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful pick with returned data changes anything; a cancelled pick or null intent
    // leaves the config as it was and the dialog open.
    if (requestCode == REQUEST_PICK_IMAGE
        && resultCode == Activity.RESULT_OK
        && data != null) {
      // The old bitmap is recycled before being replaced, so nothing may draw it after this point.
      if ( AppModel.getInstance().getUser().getConfig().bgImageBmp != null ) {
        AppModel.getInstance().getUser().getConfig().bgImageBmp.recycle();
      }
      AppModel.getInstance().getUser().getConfig().bgImageBmp = AssetLoader.loadDeviceImage(data);
      AppModel.getInstance().getUser().getConfig().cannedBgImageId = null;
      dismiss();
    }
  }
}
