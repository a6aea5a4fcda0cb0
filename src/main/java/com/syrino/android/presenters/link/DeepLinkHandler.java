/*
 * Holds one pending notification link and opens it once the app is in the community the link
 * belongs to. A link read in onCreate rewrites the saved current community and waits as delayed. A
 * link read in onResume is instant; if the current community differs, it starts a community switch
 * and becomes delayed. Reading the notification closes the loading dialog and clears all state,
 * whether it succeeds or fails. The parsed community id stays cached until that clear.
 */
package com.syrino.android.presenters.link;

import android.content.Intent;
import android.content.SharedPreferences;

import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.CommunityHandler;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MainFragment;
import com.syrino.android.views.fragments.SignInFragment;

public class DeepLinkHandler
{
    private static final String TAG = DeepLinkHandler.class.getSimpleName();
    private static DeepLinkHandler instance = null;

    /**
     * DELAYED waits for openDelayedNotification to find the linked community current, and INSTANT
     * can be opened at once by openInstantNotification.
     */
    private static final int LINK_CLEARED   = 0;
    private static final int LINK_DELAYED   = 1;
    private static final int LINK_INSTANT   = 2;

    private String link      = null;
    private int linkState    = LINK_CLEARED;
    private int communityId  = -1;

    private DeepLinkHandler() {}

    public static DeepLinkHandler getInstance()
    {
        if (instance == null) instance = new DeepLinkHandler();
        return instance;
    }

    public void onNewIntentFromOnCreate(Intent intent)
    {
        // The field is overwritten before the null check, so an intent without a link empties the
        // stored link but leaves linkState as it was.
        link = intent.getStringExtra("link");
        Log.d(TAG, "onNewIntentFromOnCreate mLink = " + link);
        if (link == null) { return; }

        //Force the current community to the one where the push launched from
        SharedPreferences.Editor editor = MBApplication.getPrefs().edit();
        editor.putInt("pref_current_community_id", parseCommunityId());
        editor.commit();
        linkState = LINK_DELAYED;
        //Clear the link from the intent so it cannot be used again
        intent.removeExtra("link");
    }

    public void onNewIntentFromOnResume(Intent intent)
    {
        // A delayed link from onCreate takes priority, so onResume neither overwrites it nor
        // changes its state.
        if (linkState == LINK_DELAYED) { return; }
        link = intent.getStringExtra("link");
        Log.d(TAG, "onNewIntentFromOnResume mLink = " + link);
        if (link == null) { return; }
        linkState = LINK_INSTANT;
        //Clear the link from the intent so it cannot be used again
        intent.removeExtra("link");
    }

    public void clear()
    {
        link = null;
        linkState = LINK_CLEARED;
        communityId = -1;
    }

    public void openInstantNotification()
    {
        if (link == null || linkState != LINK_INSTANT) { return; }
        // With no current community loaded, nothing happens and the link stays instant for a later
        // call.
        if (AppModel.getInstance().getCommunities().getCurrentCommunity().isEmpty()){ return; }

        if (parseCommunityId() == AppModel.getInstance().getCommunities().getCurrentCommunity().getId())
        {
            //Open the immediate notification, the linked community is already the current one
            readLinkedNotification();
        }
        else
        {
            // Marking the link delayed before the switch stops this method from starting a second
            // switch for the same link.
            linkState = LINK_DELAYED;
            LoadingDialog.show(MBApplication.getMainActivity());
            CommunityHandler.startSwitchingCommunity(
                MBApplication.getMainActivity().getCurrentFragment(),
                parseCommunityId(),
                CommunitySwitchedAction.create(this),
                CommunitySwitchFailedAction.create(this));
        }
    }

    final void onCommunitySwitchFailed(CommandError error)
    {
        // After a failed switch, linkState stays delayed and the link is not cleared.
        showSignInFragment(error);
    }

    final void onCommunitySwitched()
    {
        showMainFragment();
    }

    public void openDelayedNotification()
    {
        if (link == null || linkState != LINK_DELAYED) { return; }

        // If the communities still differ, the link stays delayed and nothing is shown.
        if (parseCommunityId() == AppModel.getInstance().getCommunities().getCurrentCommunity().getId())
        {
            readLinkedNotification();
        }
    }

    private void readLinkedNotification()
    {
        LoadingDialog.show(MBApplication.getMainActivity());
        // The success and error callbacks both close the dialog and clear state, so a read is
        // attempted only once per link.
        AppPresenter.readNotification(null, link, ReadNotificationSuccessAction.create(this), ReadNotificationErrorAction.create(this));
    }

    final void onReadNotificationSuccess()
    {
        LoadingDialog.close();
        clear();
    }

    final void onReadNotificationError(CommandError error)
    {
        Log.w(TAG, "read immediate push notification error");
        LoadingDialog.close();
        clear();
    }

    private int parseCommunityId()
    {
        // Parsed once per link; the cached value is reused until clear() resets it to -1.
        if (communityId == -1)
        {
            String spacesLink = link;
            // For example, a link containing /networks/42/posts becomes /spaces/42/posts.
            // indexOf("spaces") + 7 skips "spaces/" to land on the 4, and the next slash ends the
            // id at 42. If no slash follows the id, the string's end is used. Non-numeric text
            // there makes parseInt throw NumberFormatException.
            if (spacesLink.contains("/networks"))
            {
                spacesLink = spacesLink.replace("/networks", "/spaces");
            }
            int firstIndex = spacesLink.indexOf("spaces") + 7;
            int lastIndex = spacesLink.indexOf("/", firstIndex);
            if (lastIndex == -1) { lastIndex = spacesLink.length(); }
            communityId = Integer.parseInt(spacesLink.substring(firstIndex, lastIndex));
        }
        return communityId;
    }

    private void showMainFragment()
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showFragment(new MainFragment(), true, true);
    }

    private void showSignInFragment(CommandError info)
    {
        LoadingDialog.close();
        MBApplication.getMainActivity().showFragment(new SignInFragment());
    }
}
