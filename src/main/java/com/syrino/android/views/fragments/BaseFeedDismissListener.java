/*
 * Pairs one feed card with a dialog dismiss callback, passing that card and the dialog's result
 * Intent to the fragment's handleDismissResult. BaseFeedCardDismissListener does the same but
 * calls handleDismissConfirmResult.
 */
package com.syrino.android.views.fragments;

import android.content.Intent;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.views.callbacks.OnDialogDismissListener;

final class BaseFeedDismissListener implements OnDialogDismissListener
{
   private final BaseFeedFragment fragment;
   private final FeedCard card;

   private BaseFeedDismissListener(BaseFeedFragment fragment, FeedCard card)
   {
      this.fragment = fragment;
      // Because the card is captured here, a separate listener is built for each card whose
      // dismissal must be reported.
      this.card = card;
   }

   public static OnDialogDismissListener create(BaseFeedFragment fragment, FeedCard card)
   {
      return new BaseFeedDismissListener(fragment, card);
   }

   @Override
   public void onDismiss(Intent data)
   {
      fragment.handleDismissResult(card, data);
   }
}
