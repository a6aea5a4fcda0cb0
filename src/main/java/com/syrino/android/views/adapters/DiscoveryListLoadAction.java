/*
 * RxJava success callback bound to an adapter and a list: each emitted value is cast to ListData
 * and passed, with the captured list, to onFollowSuccess; a non-ListData value throws
 * ClassCastException.
 */
package com.syrino.android.views.adapters;

import com.syrino.android.models.json.data.ListData;

import java.util.List;

import rx.functions.Action1;

final class DiscoveryListLoadAction implements Action1
{
   private final DiscoveryAdapter adapter;
   private final List             list;

   private DiscoveryListLoadAction(DiscoveryAdapter adapter, List list)
   {
      this.adapter = adapter;
      this.list = list;
   }

   public static Action1 create(DiscoveryAdapter adapter, List list)
   {
      return new DiscoveryListLoadAction(adapter, list);
   }

   @Override
   public void call(Object o)
   {
      adapter.onFollowSuccess(list, (ListData) o);
   }
}
