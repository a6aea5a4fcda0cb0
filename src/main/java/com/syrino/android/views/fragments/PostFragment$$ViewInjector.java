/*
 * Binds PostFragment's layout into its fields and click handlers, following ButterKnife's injector
 * interface. inject looks up each required view in source, casts it to the field's type and
 * assigns it on target. For the buttons it also attaches a debounced click listener that calls the
 * matching method on target. reset later nulls the same fourteen fields, but it leaves the click
 * listeners on their views.
 */
package com.syrino.android.views.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomEditText;
import com.syrino.android.views.ui.CustomTextView;

public class PostFragment$$ViewInjector<T extends PostFragment> implements ButterKnife.Injector<T>
{
  /**
   * Views that need both a field and a click handler are found once, and that same View gets the
   * listener, so the field and the handler always refer to the same widget.
   */
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    // Every lookup is required. ButterKnife's finder fails with the quoted description when the id
    // is missing from source, and castView fails the same way when the view is not of the field's
    // type, so renaming or retyping a view in the layout breaks injection here.
    view = (View)finder.findRequiredView(source, R.id.back_button, "field 'mBackButton' and method 'onBack'");
    target.mBackButton = (ImageView)finder.castView(view, R.id.back_button, "field 'mBackButton'");
    // The anonymous listener captures target, so a click always calls onBack on the fragment
    // passed to this inject call; DebouncingOnClickListener filters repeated clicks before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.onBack();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.post_button, "field 'mPostButton' and method 'onClickPost'");
    target.mPostButton = (CustomTextView)finder.castView(view, R.id.post_button, "field 'mPostButton'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.onClickPost();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.photo_button, "field 'mPhotoButton' and method 'addPhoto'");
    target.mPhotoButton = (ImageView)finder.castView(view, R.id.photo_button, "field 'mPhotoButton'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.addPhoto();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.tag_button, "field 'mTagButton' and method 'addTag'");
    target.mTagButton = (ImageView)finder.castView(view, R.id.tag_button, "field 'mTagButton'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.addTag();
      }
    });
    // Views without a click handler are found and cast in a single expression, and no listener is
    // attached.
    target.mCardLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.card_layout, "field 'mCardLayout'"), R.id.card_layout, "field 'mCardLayout'");
    target.mContentEditText = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.content_edit_text, "field 'mContentEditText'"), R.id.content_edit_text, "field 'mContentEditText'");
    target.mBgImageView = (AsyncImageView)finder.castView((View)finder.findRequiredView(source, R.id.draft_bg_image_view, "field 'mBgImageView'"), R.id.draft_bg_image_view, "field 'mBgImageView'");
    target.mScrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mParentLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout'"), R.id.parent_layout, "field 'mParentLayout'");
    target.mLinkPreviewLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.link_preview_layout, "field 'mLinkPreviewLayout'"), R.id.link_preview_layout, "field 'mLinkPreviewLayout'");
    view = (View)finder.findRequiredView(source, R.id.link_remove_button, "field 'mLinkRemoveButton' and method 'removeLink'");
    target.mLinkRemoveButton = (ImageView)finder.castView(view, R.id.link_remove_button, "field 'mLinkRemoveButton'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.removeLink();
      }
    });
    target.mLinkSpinner = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.link_spinner, "field 'mLinkSpinner'"), R.id.link_spinner, "field 'mLinkSpinner'");
    target.mMentionsRecyclerview = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.mentions_recylerview, "field 'mMentionsRecyclerview'"), R.id.mentions_recylerview, "field 'mMentionsRecyclerview'");
    target.mMentionsLayout = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.mentions_layout, "field 'mMentionsLayout'"), R.id.mentions_layout, "field 'mMentionsLayout'");
    // The preview button is looked up only to attach its handler; target has no field for it, so
    // reset does not touch it.
    view = (View)finder.findRequiredView(source, R.id.preview_button, "method 'preview'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override public void doClick(
        View v
      )
      {
        target.preview();
      }
    });
  }

  /**
   * Undoes only the field assignments made by inject, for all fourteen fields; a field read after
   * reset is null.
   */
  @Override
  public void reset(T target)
  {
    target.mBackButton = null;
    target.mPostButton = null;
    target.mPhotoButton = null;
    target.mTagButton = null;
    target.mCardLayout = null;
    target.mContentEditText = null;
    target.mBgImageView = null;
    target.mScrollView = null;
    target.mParentLayout = null;
    target.mLinkPreviewLayout = null;
    target.mLinkRemoveButton = null;
    target.mLinkSpinner = null;
    target.mMentionsRecyclerview = null;
    target.mMentionsLayout = null;
  }
}
