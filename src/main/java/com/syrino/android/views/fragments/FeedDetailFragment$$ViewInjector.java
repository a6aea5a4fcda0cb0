/*
 * Binds the views of a FeedDetailFragment layout into the fragment's fields and connects three
 * clickable views to its methods. inject looks up each required view by id in source through the
 * Finder, casts it to the field's declared type and assigns it. Clickable views get debounced
 * listeners that call back into the target. reset nulls the same eight fields, so it pairs with an
 * earlier inject on the same target.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomListView;
import com.syrino.android.views.ui.CustomTextView;

public class FeedDetailFragment$$ViewInjector<T extends FeedDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist; castView then converts the found view to the field's type.
    target.mContentListView = finder.castView(finder.findRequiredView(source, R.id.content_list_view, "field 'mContentListView'"), R.id.content_list_view, "field 'mContentListView'");
    target.mCommentEditText = finder.castView(finder.findRequiredView(source, R.id.comment_edittext, "field 'mCommentEditText'"), R.id.comment_edittext, "field 'mCommentEditText'");
    // One lookup serves both the field and the click handler, which is why its description names
    // both.
    view = finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'onPostButtonClick'");
    target.mPostButton = finder.castView(view, R.id.post_button, "field 'mPostButton'");
    // A DebouncingOnClickListener ignores clicks that come before its earlier click has been
    // released on the main thread, so a quick double tap reaches onPostButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onPostButtonClick();
      }
    });
    target.mBackButton = finder.castView(finder.findRequiredView(source, R.id.back_button, "field 'mBackButton'"), R.id.back_button, "field 'mBackButton'");
    target.mSharButton = finder.castView(finder.findRequiredView(source, R.id.share_button, "field 'mSharButton'"), R.id.share_button, "field 'mSharButton'");
    target.mBgImageView = finder.castView(finder.findRequiredView(source, R.id.bg_image_view, "field 'mBgImageView'"), R.id.bg_image_view, "field 'mBgImageView'");
    target.mMentionsRecyclerview = finder.castView(finder.findRequiredView(source, R.id.mentions_recylerview, "field 'mMentionsRecyclerview'"), R.id.mentions_recylerview, "field 'mMentionsRecyclerview'");
    target.mMentionsLayout = finder.castView(finder.findRequiredView(source, R.id.mentions_layout, "field 'mMentionsLayout'"), R.id.mentions_layout, "field 'mMentionsLayout'");
    // back_layout and share_layout get only a listener and no field, so reset has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'goBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.share_layout, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.share();
      }
    });
  }

  @Override public void reset(T target) {
    target.mContentListView = null;
    target.mCommentEditText = null;
    target.mPostButton = null;
    target.mBackButton = null;
    target.mSharButton = null;
    target.mBgImageView = null;
    target.mMentionsRecyclerview = null;
    target.mMentionsLayout = null;
  }
}
