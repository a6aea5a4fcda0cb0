/*
 * Starts Android share and clipboard actions. invite builds a localized message about the current
 * community and hands it to the system chooser. copyToClipboard places plain text on the system
 * clipboard.
 */
package com.syrino.android.presenters.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;

public class ExternalServiceHelper
{
    private static String mimeType = "text/plain";

    public static void invite( Fragment fragment, String inviteCode )
    {
        Intent shareIntent = new Intent();
        shareIntent.setAction( Intent.ACTION_SEND );
        shareIntent.setType( mimeType );

        Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();
        String shareMsg;
        // When an invite code is present, the message includes that code; without one, it uses the
        // community link.
        if( inviteCode != null )
        {
            shareMsg = String.format( MBApplication.getMainActivity().getString( R.string.ambassador_invite_text ), currentCommunity.getName(), inviteCode );
        }
        else
        {
            shareMsg = String.format( MBApplication.getMainActivity().getString( R.string.invite_text ), currentCommunity.getName(), currentCommunity.getCommunityLink() );
        }

        shareIntent.putExtra( Intent.EXTRA_TEXT, shareMsg );
        // Wrapping the intent in a chooser shows the list of apps, with the localized share title,
        // each time.
        fragment.startActivity( Intent.createChooser( shareIntent, MBApplication.getMainActivity().getString( R.string.share_title ) ) );
    }

    public static void copyToClipboard( String textToCopy )
    {
        ClipboardManager clipboard = (ClipboardManager) MBApplication.getContext().getSystemService( Context.CLIPBOARD_SERVICE );
        // The first argument is only the clip's user-visible label; textToCopy is the content.
        ClipData clip = ClipData.newPlainText( MBApplication.getResource().getString( R.string.copied ), textToCopy );
        clipboard.setPrimaryClip( clip );
    }
}
