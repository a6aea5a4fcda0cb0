/*
 * Context-menu listener bound to one drawer row's holder; when Android builds the view's context
 * menu, the menu, view and menu info are passed with that holder to the adapter's
 * onCreateContextMenu, so the adapter knows which row the menu is for.
 */
package com.syrino.android.views.adapters;

import android.view.ContextMenu;
import android.view.View;

final class DrawerContextMenuListener implements View.OnCreateContextMenuListener
{
   private final CommunityDrawerAdapter adapter;
   private final CommunityDrawerAdapter.Holder holder;

   private DrawerContextMenuListener(CommunityDrawerAdapter adapter, CommunityDrawerAdapter.Holder holder)
   {
      this.adapter = adapter;
      this.holder = holder;
   }

   public static View.OnCreateContextMenuListener create(CommunityDrawerAdapter adapter, CommunityDrawerAdapter.Holder holder)
   {
      return new DrawerContextMenuListener(adapter, holder);
   }

   @Override
   public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo info)
   {
      adapter.onCreateContextMenu(holder, contextMenu, view, info);
   }
}
