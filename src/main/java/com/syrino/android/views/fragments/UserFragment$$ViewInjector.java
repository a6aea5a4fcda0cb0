/*
 * Binds UserFragment's profile header, notification list and mark-all-as-read button from a layout
 * root under ButterKnife's Injector contract. inject finds each required view by id, casts it into
 * the matching target field, and gives the mark-all button a debouncing listener that calls
 * markAllAsRead. reset clears the fields. A missing id makes findRequiredView fail with the quoted
 * description, so the layout must hold all seven ids.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class UserFragment$$ViewInjector<T extends com.syrino.android.views.fragments.UserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast into the field's declared type, so a view of the wrong
    // type fails here, not later.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_textview, "field 'mEmptyTextView'");
    target.mEmptyTextView = finder.castView(view, R.id.empty_textview, "field 'mEmptyTextView'");
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.name_text_view, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.avatar_image_view, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.avatar_image_view, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.avatar_placeholder, "field 'mAvatarPlaceholder'");
    target.mAvatarPlaceholder = finder.castView(view, R.id.avatar_placeholder, "field 'mAvatarPlaceholder'");
    // This one view fills a field and also triggers a method, so the description names both.
    view = finder.findRequiredView(source, R.id.mark_all_as_read_button, "field 'mMarkAllAsReadButton' and method 'markAllAsRead'");
    target.mMarkAllAsReadButton = finder.castView(view, R.id.mark_all_as_read_button, "field 'mMarkAllAsReadButton'");
    // DebouncingOnClickListener ignores a tap that lands before it re-enables, so a quick double
    // tap does not start two mark-all requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.markAllAsRead();
        }
      });
    view = finder.findRequiredView(source, R.id.small_profile_layout, "field 'mSmallProfileLayout'");
    target.mSmallProfileLayout = finder.castView(view, R.id.small_profile_layout, "field 'mSmallProfileLayout'");
  }

  /**
   * Only the seven fields are nulled; the click listener stays on the button view.
   */
  @Override public void reset(T target) {
    target.mRecyclerView = null;
    target.mEmptyTextView = null;
    target.mNameTextView = null;
    target.mAvatarImageView = null;
    target.mAvatarPlaceholder = null;
    target.mMarkAllAsReadButton = null;
    target.mSmallProfileLayout = null;
  }
}
