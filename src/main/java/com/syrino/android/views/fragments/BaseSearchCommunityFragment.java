/*
 * Provides a searchable list of communities that subclasses reuse; each subclass supplies only the
 * layout. Every edit of the search field resets the list state and sends a query through
 * NetworkPresenter. A response is applied only if the field still holds the query it was sent for.
 * The adapter shows the results plus a trailing loading row while hasMore is true. Drawing that
 * row starts a request when none is in flight, which is how the first search happens. Tapping a
 * row loads that community's detail under a loading dialog, stores it as the current community,
 * and then opens sign-in for a private community or sign-up otherwise.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.FieldEditText;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseSearchCommunityFragment extends MBFragment
{
    private static final String logTag = BaseSearchCommunityFragment.class.getSimpleName();

    @InjectView(R.id.community_listview)
    ListView mListView;

    @InjectView(R.id.community_edittext)
    FieldEditText mEditText;

    @InjectView(R.id.search_hint_textview)
    CustomTextView mHintTextView;

    protected View mView;

    /**
     * Rows shown by the adapter; showResults replaces the contents on each accepted response.
     */
    private List<NetworkData> communities          = new ArrayList<>();
    private CommunityAdapter  adapter;
    /**
     * Starts at 1 and is reset to 1 on every edit; the loading row increments it before each
     * request it starts.
     */
    private int               page                 = 1;
    /**
     * Starts true, which gives the list its loading row; showResults sets it false.
     */
    private boolean           hasMore              = true;
    /**
     * True from searchCommunities until a response or failure for the current text arrives. While
     * it is set, the loading row starts no further requests.
     */
    private boolean           loading              = false;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The layout from getLayout must hold the three ids the injector requires, or inject
        // fails.
        mView = inflater.inflate( getLayout(), container, false );
        ButterKnife.inject( this, mView );

        adapter = new CommunityAdapter();
        // With hasMore true and no communities, getCount is 1. The only row is the loading row,
        // and its getView sends the first search using the field's current text, which is usually
        // empty.
        mListView.setAdapter(adapter);

        mEditText.addTextChangedListener( textWatcher );
        // Focus and the keyboard are requested after a 500 ms delay rather than during view
        // creation.
        runWithDelay( () -> showSearchKeyboard(), 500 );

        MBApplication.getMainActivity().disableDrawer();

        return mView;
    }

    protected abstract int getLayout();

    void showSearchKeyboard()
    {
        mEditText.acquireFocus();
        MBApplication.getMainActivity().showKeyboard();
    }

    /**
     * Returns the root inflated in onCreateView, so callers get the same view the injector bound.
     */
    @Override
    public View getView()
    {
        return mView;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Hides the keyboard that showSearchKeyboard opened, so it does not stay open after the
        // fragment stops.
        MBApplication.getMainActivity().hideKeyboard();
    }

    private TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after )
        {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count )
        {

        }

        @Override
        public void afterTextChanged( Editable s )
        {
            // Each edit starts from a clean state. Clearing loading lets the new query be sent
            // even while an older request is still pending. Re-setting the adapter makes the list
            // re-read its count and rows.
            page = 1;
            communities.clear();
            loading = false;
            mListView.setAdapter(adapter);

            String query = mEditText.getText().toString().trim();
            // A blank query shows the search prompt in the hint, but it is still sent to the
            // server below.
            if ( StringUtils.isBlank( query ) )
            {
                ViewHelper.showViews( mHintTextView );
                mHintTextView.setText( getResources().getString( R.string.search_syrino_network ) );
            }
            else
            {
                ViewHelper.removeViews( mHintTextView );
            }

            searchCommunities( query );
        }
    };

    /**
     * Lists the communities followed by a loading row while hasMore is true. getItemId returns 0
     * for every row.
     */
    class CommunityAdapter extends BaseAdapter
    {

        @Override
        public Object getItem( int i )
        {
            return getCommunityAt( i );
        }

        @Override
        public long getItemId( int i )
        {
            return 0;
        }

        @Override
        public int getCount()
        {
            // One extra row for the loading spinner until the first response arrives.
            return hasMore ? communities.size() + 1 : communities.size();
        }

        /**
         * The position must be below communities.size(). The loading row has no entry, and get
         * would throw for it.
         */
        public NetworkData getCommunityAt( int position )
        {
            return communities.get( position );
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            CommunityAdapter.Holder holder;
            LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );

            View view;
            // For example, with 3 communities and hasMore true, getCount is 4 and position 3 is
            // the loading row.
            if ( hasMore && position == getCount() - 1 )
            {
                view = inflater.inflate( R.layout.profession_list_item_loading, parent, false );
                ColorPainter.paintLoadingProgressBar( (ProgressBar) view.findViewById( R.id.progress_bar ), R.color.grey_7 );
                // The loading flag stops the row from sending duplicate requests each time it is
                // redrawn. After a failure, loading is cleared, so the next redraw sends the
                // request again.
                if ( !loading )
                {
                    page++;
                    searchCommunities( mEditText.getText().toString().trim() );
                }

                // A null tag marks this view as not being a community row, so the check below
                // never reuses it as one.
                view.setTag( null );
            }
            else
            {
                // Only views carrying a Holder tag are recycled; anything else is inflated fresh.
                if ( convertView == null || convertView.getTag() == null )
                {
                    view = inflater.inflate( R.layout.community_list_item, parent, false );
                    holder = new CommunityAdapter.Holder();
                    holder.communityTextView = (CustomTextView) view.findViewById( R.id.community_textview );
                    holder.communityDescriptionTextView = (CustomTextView) view.findViewById( R.id.community_description );
                    holder.communityIcon = (AsyncCircularImageView) view.findViewById( R.id.community_icon );
                    holder.lockIcon = (ImageView) view.findViewById( R.id.lock_icon );
                    view.setTag( holder );
                }
                else
                {
                    view = convertView;
                    holder = (CommunityAdapter.Holder) view.getTag();
                }

                NetworkData communityData = getCommunityAt( position );
                // A null entry leaves the row showing whatever the reused view held before.
                if ( communityData != null )
                {
                    holder.communityTextView.setText( communityData.name );
                    if ( StringUtils.isBlank( communityData.subtitle ) )
                    {
                        ViewHelper.removeViews( holder.communityDescriptionTextView );
                    }
                    else
                    {
                        ViewHelper.showViews( holder.communityDescriptionTextView );
                        holder.communityDescriptionTextView.setText( communityData.subtitle );
                    }
                    holder.communityIcon.load( communityData.avatarImageUrl );
                    holder.communityData = communityData;
                    // The listener captures this binding's data and replaces any listener left on
                    // the recycled view.
                    view.setOnClickListener( v -> onCommunityClicked( communityData, v ) );

                    if ( communityData.isPublic )
                    {
                        ViewHelper.removeViews( holder.lockIcon );
                    }
                    else
                    {
                        ViewHelper.showViews( holder.lockIcon );
                    }
                }
            }

            return view;
        }

        /**
         * The dialog shown here is closed by onGetCommunityDetailSuccess or
         * onGetCommunityDetailFail, whichever callback runs.
         */
        final void onCommunityClicked(NetworkData communityData, View view) {
            LoadingDialog.show(MBApplication.getMainActivity());
            NetworkPresenter.getCommunityDetail(BaseSearchCommunityFragment.this, communityData.id, data -> onCommunityDetailLoaded(data), error -> onCommunityDetailFailed(error));
        }

        void onCommunityDetailLoaded(NetworkData communityData) {
            BaseSearchCommunityFragment.this.onGetCommunityDetailSuccess(communityData);
        }

        void onCommunityDetailFailed(CommandError error) {
            BaseSearchCommunityFragment.this.onGetCommunityDetailFail(error);
        }

        /**
         * Caches the row's child views so rebinding a recycled view skips the findViewById
         * lookups.
         */
        public class Holder
        {
            public CustomTextView    communityTextView;
            public CustomTextView    communityDescriptionTextView;
            public AsyncCircularImageView communityIcon;
            public ImageView lockIcon;
            public NetworkData communityData;
        }
    }

    private void searchCommunities( String query )
    {
        // Setting loading before the call blocks the loading row from starting a second request.
        loading = true;
        NetworkPresenter.getCommunities( this, query, data -> onCommunitiesFetched( query, data ), error -> onCommunitiesFetchFailed( query, error ) );
    }

    void onCommunitiesFetched( String query, ListData<NetworkData> networkDatas )
    {
        showResults( networkDatas.items, query );
    }

    void onCommunitiesFetchFailed( String query, CommandError commandError )
    {
        handleFetchError(commandError, query);
    }

    private void showResults( List<NetworkData> data, String query )
    {
        // Discards stale responses. For example, if the user types "ab" and then "abc", the "ab"
        // response arrives while the field holds "abc" and is ignored, so it cannot overwrite the
        // list or clear the loading flag set for the newer request.
        if ( mEditText.getText().toString().trim().equals( query ) )
        {
            communities.clear();
            loading = false;
            // The request carries no page, so every response is the whole result list. Paging ends
            // here and the loading row is removed.
            hasMore = false;

            if ( data != null && !data.isEmpty() )
            {
                this.communities.addAll( data );
            }

            adapter.notifyDataSetChanged();
            // An empty result shows the prompt text when the field is blank and the no-results
            // text otherwise. When there are results, the hint keeps the visibility the text
            // watcher gave it.
            if ( communities.isEmpty() )
            {
                ViewHelper.showViews( mHintTextView );
                mHintTextView.setText( getResources().getString( mEditText.getText().toString().trim().isEmpty() ? R.string.search_syrino_network : R.string.no_results ) );
            }
        }
    }

    private void handleFetchError( CommandError error, String query )
    {
        Log.e( logTag, "fetch communities failed" );
        // Only a failure for the current text clears loading, for the same reason showResults
        // checks the query. hasMore is left unchanged, so the loading row remains and can retry.
        if ( mEditText.getText().toString().trim().equals( query ) )
        {
            loading = false;
        }
    }

    /**
     * Closes the dialog, then stores the community as current and reads it back from the model to
     * decide where to go. A private community leads to SignInFragment; any other leads to
     * SignUpFragment.newInstance(true).
     */
    protected void onGetCommunityDetailSuccess( NetworkData communityData )
    {
        LoadingDialog.close();

        AppModel.getInstance().getCommunities().setCurrentCommunity( communityData );

        if ( AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate() )
        {
            MBApplication.getMainActivity().showFragment( new SignInFragment() );
        }
        else
        {
            MBApplication.getMainActivity().showFragment( SignUpFragment.newInstance( true ) );
        }
    }

    /**
     * Logs the error and closes the dialog; the user stays on the search list.
     */
    protected void onGetCommunityDetailFail( CommandError error )
    {
        Log.w( logTag, error );
        LoadingDialog.close();
    }

}
