/*
 * Community search screen that starts switching to a community through CommunityHandler once that
 * community's details load. On success it closes the loading dialog and shows the main feed. On
 * error it closes the dialog and opens sign-in for a private community, or sign-up otherwise.
 */
package com.syrino.android.views.fragments;

import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.json.data.NetworkData;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.LoadingDialog;

public class AddCommunityFragment extends BaseSearchCommunityFragment
{
    private static final String TAG = AddCommunityFragment.class.getSimpleName();

    @Override
    protected int getLayout()
    {
        return R.layout.search_community_fragment;
    }

    @Override
    protected void onGetCommunityDetailSuccess( NetworkData networkData )
    {
        CommunityHandler.startSwitchingCommunity( this,
                                                  networkData,
                                                  AddCommunityAction.of( this ),
                                                  AddCommunityErrorAction.create( this ));
    }

    final void onSwitchSuccess()
    {
        showMainFragment();
    }

    final void onSwitchError( final CommandError commandError )
    {
        showSignInOrSignUp( commandError );
    }

    private void showMainFragment()
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showFragment( new MainFragment(), true, true );
    }

    private void showSignInOrSignUp( final CommandError commandError )
    {
        LoadingDialog.close();

        // Branches on the model's current community rather than on the error, so the result
        // depends on whichever community the switch left as current.
        if ( AppModel.getInstance().getCommunities().getCurrentCommunity().isPrivate())
        {
            MBApplication.getMainActivity().showFragment( new SignInFragment() );
        }
        else
        {
            MBApplication.getMainActivity().showFragment( SignUpFragment.newInstance( true ));
        }
    }

    @OnClick( R.id.back_layout )
    protected void goBack()
    {
        // Uses the activity's back handling, the same path the back key takes.
        MBApplication.getMainActivity().onBackPressed();
    }
}
