/*
 * Binds a MentionMembersNotNotifiedDialog to its inflated layout. inject fills the recycler view
 * field and attaches debounced click listeners: the close area and the left button go to close,
 * and the right button goes to postAnyway. reset clears the field again. Every lookup uses
 * findRequiredView, so each id here must exist in the dialog's layout.
 */
package com.syrino.android.views.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class MentionMembersNotNotifiedDialog$$ViewInjector<T extends MentionMembersNotNotifiedDialog>
    implements ButterKnife.Injector<T>
{
  @Override
  public void inject( final ButterKnife.Finder finder, T target, Object source )
  {
    // castView casts the found view to the field's type, RecyclerView here. The description string
    // only shows up in error messages for a missing or mistyped view.
    target.mRecyclerView = finder.castView( finder.findRequiredView( source, R.id.recyclerview, "field 'mRecyclerView'" ), R.id.recyclerview,
        "field 'mRecyclerView'" );
    ( ( View ) finder.findRequiredView( source, R.id.close_layout, "method 'close'" ) ).setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View p0 )
      {
        target.close();
      }
    } );
    ( ( View ) finder.findRequiredView( source, R.id.left_action_button, "method 'close'" ) ).setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View p0 )
      {
        target.close();
      }
    } );
    ( ( View ) finder.findRequiredView( source, R.id.right_action_button, "method 'postAnyway'" ) ).setOnClickListener( new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View p0 )
      {
        target.postAnyway();
      }
    } );
  }

  @Override public void reset( T target )
  {
    target.mRecyclerView = null;
  }
}
