/*
 * Connects a MessageImageSelectDialog to its layout. inject assigns the library icon ImageView and
 * wires debounced clicks: the cancel button calls cancel and the photo library area calls
 * goToPhotoLibray. reset drops the icon reference. Each id must be present in the inflated layout,
 * because every lookup uses findRequiredView.
 */
package com.syrino.android.views.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class MessageImageSelectDialog$$ViewInjector<T extends MessageImageSelectDialog>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject( final ButterKnife.Finder finder, T target, Object source )
  {
    target.mLibraryIcon = finder.castView( finder.findRequiredView( source, R.id.library_icon, "field 'mLibraryIcon'" ), R.id.library_icon,
        "field 'mLibraryIcon'" );
    ( ( View ) finder.findRequiredView( source, R.id.cancel_button, "method 'cancel'" ) ).setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View p0 )
      {
        target.cancel();
      }
    } );
    ( ( View ) finder.findRequiredView( source, R.id.photo_library_layout, "method 'goToPhotoLibray'" ) ).setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View p0 )
      {
        target.goToPhotoLibray();
      }
    } );
  }

  @Override public void reset( T target )
  {
    target.mLibraryIcon = null;
  }
}
