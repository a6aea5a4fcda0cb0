/*
 * Shows a list of members, each with an avatar and a name, and lets the user either close or post
 * anyway. newInstance stores the member list in the fragment arguments. onCreateView reads the
 * list back, inflates the layout, injects the views and attaches an adapter that renders one row
 * per member. Both close targets and the post-anyway button put a boolean POST_ANYWAY extra into
 * the return intent before dismissing, so the caller learns the choice from that extra.
 */
package com.syrino.android.views.dialogs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MentionMembersNotNotifiedDialog extends MBDialog
{
    /**
     * Extra key in the return intent. Its value is true only when the right action button was
     * pressed, and false for the close area and the left button.
     */
    public static final String POST_ANYWAY = "POST_ANYWAY";

    private RecyclerViewAdapter adapter;

    @InjectView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set in onCreateView from the arguments. The adapter reads this field for both its count and
     * its binding, so it must be assigned before the RecyclerView lays out.
     */
    private List<MemberData> members;

    public static MentionMembersNotNotifiedDialog newInstance( ArrayList<MemberData> members )
    {
        MentionMembersNotNotifiedDialog fragment = new MentionMembersNotNotifiedDialog();
        Bundle args = new Bundle();
        // The parameter is an ArrayList rather than a List because putSerializable takes a
        // Serializable.
        args.putSerializable( "MEMBERS", members );
        fragment.setArguments( args );

        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // Reads back the list stored by newInstance, so the dialog is expected to be created
        // through newInstance.
        members = ( List<MemberData> ) getArguments().getSerializable( "MEMBERS" );

        View view = inflater.inflate( R.layout.mention_member_not_notify_dialog, container, false );

        ButterKnife.inject( this, view );

        adapter = new RecyclerViewAdapter( getActivity() );
        mRecyclerView.setLayoutManager( new LinearLayoutManager( mRecyclerView.getContext() ) );
        mRecyclerView.setAdapter( adapter );

        // One member needs no separator, so the decoration is added only for two or more. With two
        // members, a line is drawn under each of the two rows.
        if ( members.size() > 1 )
        {
            mRecyclerView.addItemDecoration( new DividerItemDecoration( getContext() ) );
        }

        return view;
    }

    @OnClick( { R.id.close_layout, R.id.left_action_button } )
    protected void close()
    {
        // close and postAnyway differ only in this boolean.
        setReturnIntent( new Intent().putExtra( POST_ANYWAY, false ) );
        dismiss();
    }

    @OnClick( R.id.right_action_button )
    protected void postAnyway()
    {
        setReturnIntent( new Intent().putExtra( POST_ANYWAY, true ) );
        dismiss();
    }

    /**
     * Reads the enclosing dialog's members field directly instead of keeping its own copy, so the
     * item count and the rows always follow that field.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<MentionMembersNotNotifiedDialog.RecyclerViewAdapter.ViewHolder>
    {
        private Context context;

        public RecyclerViewAdapter( Context context )
        {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
        {
            return onCreateViewHolderInternal( parent, viewType );
        }

        public ViewHolder onCreateViewHolderInternal( ViewGroup parent, int viewType )
        {
            View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.mention_member_not_notify_item, parent, false );
            return new ViewHolder( view );
        }

        @Override
        @TargetApi( Build.VERSION_CODES.LOLLIPOP )
        public void onBindViewHolder( ViewHolder holder, int position )
        {
            onBindViewHolderInternal( holder, position );
        }

        @TargetApi( Build.VERSION_CODES.LOLLIPOP )
        public void onBindViewHolderInternal( final ViewHolder holder, final int position )
        {
            // The position indexes members directly. This stays in range because getItemCount
            // returns members.size().
            final MemberData member = members.get( position );

            holder.avatarImageview.load( member.avatarUrl );
            holder.nameTextView.setText( member.getName() );
        }

        @Override
        public int getItemCount()
        {
            return members.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            public final CustomTextView nameTextView;
            public final AsyncCircularImageView avatarImageview;

            public ViewHolder( View view )
            {
                super( view );

                nameTextView = ( CustomTextView ) view.findViewById( R.id.name_text_view );
                avatarImageview = ( AsyncCircularImageView ) view.findViewById( R.id.avatar_image_view );
            }
        }
    }

    /**
     * Draws a horizontal line drawable under each visible row, inset from both sides of the list.
     */
    public class DividerItemDecoration extends RecyclerView.ItemDecoration
    {
        private Drawable divider;

        public DividerItemDecoration( Context context )
        {
            divider = context.getResources().getDrawable( R.drawable.line_divider);
        }

        @Override
        public void onDrawOver( Canvas c, RecyclerView parent, RecyclerView.State state )
        {
            // Both ends are inset by the pixel_30dp dimension beyond the padding. For example, a
            // width of 600, no padding and an inset of 60 give a line from x=60 to x=540.
            int left = parent.getPaddingLeft() + ViewHelper.getDimen( R.dimen.pixel_30dp );
            int right = parent.getWidth() - parent.getPaddingRight() - ViewHelper.getDimen( R.dimen.pixel_30dp );

            int childCount = parent.getChildCount();
            // Walks only the attached children, meaning the rows currently laid out. The last one
            // is included, so a line also appears under the final visible row.
            for ( int i = 0; i < childCount; i++ )
            {
                View child = parent.getChildAt( i );

                RecyclerView.LayoutParams params = ( RecyclerView.LayoutParams ) child.getLayoutParams();

                // Each line starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height. Because this is onDrawOver and no offsets are
                // reserved, the line is painted over whatever lies beneath it.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds( left, top, right, bottom );
                divider.draw( c );
            }
        }
    }
}
