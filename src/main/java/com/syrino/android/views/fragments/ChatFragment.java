/*
 * Shows the chat conversations stored in the app model. onCreateView binds the RecyclerView and
 * attaches an adapter that reads the model's conversation list directly on every count and bind.
 * It then asks AppPresenter to fetch conversations, refreshing the list on success and logging on
 * failure, and sends an analytics screen event. Each row shows the other member's name and avatar
 * and the message text. Tapping a row opens a MessageFragment for the member stored in the row's
 * tag.
 */
package com.syrino.android.views.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.ConversationData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;

public class ChatFragment extends MBFragment
{
  private static final String logTag = ChatFragment.class.getSimpleName();
  @InjectView( R.id.recyclerview )
  RecyclerView mRecyclerView;
  private View                rootView;
  private RecyclerViewAdapter adapter;
  private View.OnClickListener itemClickListener;

  public ChatFragment()
  {
    // One listener is created here and shared by every row; it gets the member from the clicked
    // view's tag.
    this.itemClickListener = view -> openMessage( view );
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    this.rootView = inflater.inflate( R.layout.chat_fragment, container, false );
    ButterKnife.inject( this, this.rootView );

    this.adapter = new RecyclerViewAdapter( getActivity() );
    this.mRecyclerView.setLayoutManager( new LinearLayoutManager( mRecyclerView.getContext() ) );
    this.mRecyclerView.setAdapter( this.adapter );

    // The adapter keeps no copy of the data, so the success callback only has to tell it to
    // re-read the model.
    AppPresenter.fetchConversation( this, () -> refresh(), error -> logError( error ) );
    Analytics.sendGAScreen( "Chat" );
    return this.rootView;
  }

  final void refresh()
  {
    this.adapter.notifyDataSetChanged();
  }

  static void logError( CommandError error )
  {
    // Failures are only logged at debug level, and the list keeps whatever the model already held.
    Log.d( logTag, error.getMessage() );
  }

  @Override
  public View getView()
  {
    return this.rootView;
  }

  /**
   * Extends the raw RecyclerView.Adapter, so onCreateViewHolder and onBindViewHolder use the base
   * holder type and delegate to the typed methods below.
   */
  private class RecyclerViewAdapter extends RecyclerView.Adapter
  {
    private Context context;

    public RecyclerViewAdapter( Context context )
    {
      this.context = context;
    }

    public ViewHolder inflateViewHolder( ViewGroup viewGroup, int i )
    {
      View view = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.chat_conversation_item, viewGroup, false );
      return new ViewHolder( view );
    }

    @TargetApi( 21 )
    public void bindConversation( ViewHolder holder, int i )
    {
      // Index i stays below the list size that getItemCount reported.
      ConversationData conversationData = AppModel.getInstance().getChat().conversations.get( i);
      MemberData user = null;
      // Picks the last member that is not the current user. If every member is the current user,
      // user stays null and the row is cleared.
      for ( MemberData member : conversationData.users )
      {
        if ( AppModel.getInstance().getUser().isUserSelf(member) )
        {
          continue;
        }

        user = member;
      }

      if ( user != null )
      {
        holder.mAvatarImageView.setVisibility( View.VISIBLE );
        holder.mNameTextView.setText( user.getName() );
        holder.mMessageTextView.setText( conversationData.message.text );
        holder.mAvatarImageView.load(user.avatarUrl);
        holder.mView.setTag( user );
        holder.mView.setOnClickListener( itemClickListener );
      }
      else
      {
        // A recycled holder is cleared instead of keeping an earlier conversation's content.
        // Removing the tag and listener makes the row do nothing when tapped.
        holder.mNameTextView.setText( "" );
        holder.mMessageTextView.setText( "" );
        holder.mAvatarImageView.setVisibility( View.INVISIBLE );
        holder.mView.setTag( null );
        holder.mView.setOnClickListener( null );
      }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
      public final View mView;
      public final AsyncCircularImageView mAvatarImageView;
      public final CustomTextView mNameTextView;
      public final CustomTextView mMessageTextView;

      public ViewHolder( View view )
      {
        super( view );
        this.mView = view;

        mAvatarImageView = (AsyncCircularImageView) this.mView.findViewById( R.id.avatar_image_view );
        mNameTextView = (CustomTextView) this.mView.findViewById( R.id.name_text_view );
        mMessageTextView = (CustomTextView) this.mView.findViewById( R.id.message_text_view );
      }
    }

    @Override
    public int getItemCount()
    {
      // Returns 0 when the chat model reports no conversations or the list is null, so
      // bindConversation never indexes a null list.
      return AppModel.getInstance().getChat().hasConversions() && AppModel.getInstance().getChat().conversations != null ? AppModel.getInstance().getChat().conversations.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i )
    {
      return inflateViewHolder( viewGroup, i );
    }

    @Override
    @TargetApi( 21 )
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i )
    {
      // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
      bindConversation((ViewHolder)viewHolder, i);
    }
  }

  /**
   * The tag is the member set by bindConversation. Rows without a member have no listener, so they
   * never reach this method.
   */
  static void openMessage( View view )
  {
    MemberData data = (MemberData) view.getTag();
    MBApplication.getMainActivity().showFragment( MessageFragment.newInstance( data ) );
  }
}
