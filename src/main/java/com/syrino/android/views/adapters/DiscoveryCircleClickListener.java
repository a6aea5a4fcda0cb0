/*
 * Click listener for a single circle; it keeps the adapter and the CircleData it was created for
 * and forwards both, with the clicked view, to onCircleClick on every click.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.json.data.CircleData;

final class DiscoveryCircleClickListener implements View.OnClickListener
{
   private final DiscoveryCirclesAdapter adapter;
   private final CircleData circle;

   private DiscoveryCircleClickListener(DiscoveryCirclesAdapter adapter, CircleData circle)
   {
      this.adapter = adapter;
      this.circle = circle;
   }

   public static View.OnClickListener create(DiscoveryCirclesAdapter adapter, CircleData circle)
   {
      return new DiscoveryCircleClickListener(adapter, circle);
   }

   @Override
   public void onClick(View view)
   {
      adapter.onCircleClick(circle, view);
   }
}
