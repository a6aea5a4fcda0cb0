/*
 * Binds one feed card to a dialog dismiss callback. When the dialog reports its result Intent, the
 * card and that Intent go to the fragment's handleDismissConfirmResult.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class BaseFeedCardDismissListener implements OnDialogDismissListener
{
   private final BaseFeedFragment fragment;
   private final FeedCard card;

   private BaseFeedCardDismissListener(BaseFeedFragment fragment, FeedCard card)
   {
      this.fragment = fragment;
      // The card is captured at creation, so each card needs its own listener; a reused listener
      // would report its original card.
      this.card = card;
   }

   public static OnDialogDismissListener create(BaseFeedFragment fragment, FeedCard card)
   {
      return new BaseFeedCardDismissListener(fragment, card);
   }

   @Override
   public void onDismiss(Intent data)
   {
      fragment.handleDismissConfirmResult(card, data);
   }
}
