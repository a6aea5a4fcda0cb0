/*
 * Click listener created per Post: it keeps that post and, on each click, passes it and the
 * clicked view to the static DiscoveryPostsAdapter.openPostDetail.
 */
package com.syrino.android.views.adapters;

import android.view.View;

import com.syrino.android.models.data.Post;

final class DiscoveryPostClickListener implements View.OnClickListener
{
   private final Post post;

   private DiscoveryPostClickListener(Post post)
   {
      this.post = post;
   }

   public static View.OnClickListener create(Post post)
   {
      return new DiscoveryPostClickListener(post);
   }

   @Override
   public void onClick(View view)
   {
      DiscoveryPostsAdapter.openPostDetail(post, view);
   }
}
