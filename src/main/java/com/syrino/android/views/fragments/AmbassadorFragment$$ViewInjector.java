/*
 * Binds AmbassadorFragment's view fields and three click handlers to views found through
 * ButterKnife's Finder, and later clears those fields. inject looks up each view by resource id,
 * casts it to the field's declared type and stores it on the target. It then attaches debounced
 * click listeners that forward to the target's back, copyToClipboard and invite methods. reset
 * sets every field that inject assigned back to null but leaves the listeners on the views. inject
 * has to run before the target reads any of its view fields, which hold null until then.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

/**
 * Sitting in the fragment's package lets this class write AmbassadorFragment's package-private
 * view fields and call its protected click methods directly. T is bounded, so any subclass can be
 * injected with the same bindings.
 */
public class AmbassadorFragment$$ViewInjector<T extends AmbassadorFragment> implements ButterKnife.Injector<T> {
  /**
   * source is whatever the Finder knows how to search, such as the inflated root view. The lookups
   * run in sequence, so the first required view that is absent stops injection with an error and
   * leaves every later field unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, and each value is consumed by the cast or
    // listener call right after it is found.
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // description names the field in that error.
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'mTopBarLayout'");
    // castView converts the found View to the type of mTopBarLayout and reports the same
    // description if the view is of another type. Each following pair repeats this find-then-cast
    // step for one field.
    target.mTopBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'mTopBarLayout'");
    view = finder.findRequiredView(source, R.id.start_ambassador_layout, "field 'mStartAmbassadorLayout'");
    target.mStartAmbassadorLayout = finder.castView(view, R.id.start_ambassador_layout, "field 'mStartAmbassadorLayout'");
    view = finder.findRequiredView(source, R.id.level_layout, "field 'mLevelLayout'");
    target.mLevelLayout = finder.castView(view, R.id.level_layout, "field 'mLevelLayout'");
    view = finder.findRequiredView(source, R.id.reward_layout, "field 'mRewardLayout'");
    target.mRewardLayout = finder.castView(view, R.id.reward_layout, "field 'mRewardLayout'");
    view = finder.findRequiredView(source, R.id.ambassador_image_view, "field 'mAmbassadorImageView'");
    target.mAmbassadorImageView = finder.castView(view, R.id.ambassador_image_view, "field 'mAmbassadorImageView'");
    view = finder.findRequiredView(source, R.id.ambassador_title_text_view, "field 'mAmbassadorTitleTextView'");
    target.mAmbassadorTitleTextView = finder.castView(view, R.id.ambassador_title_text_view, "field 'mAmbassadorTitleTextView'");
    view = finder.findRequiredView(source, R.id.ambassador_content_text_view, "field 'mAmbassadorContentTextView'");
    target.mAmbassadorContentTextView = finder.castView(view, R.id.ambassador_content_text_view, "field 'mAmbassadorContentTextView'");
    view = finder.findRequiredView(source, R.id.reward_level_image_view, "field 'mRewardImageView'");
    target.mRewardImageView = finder.castView(view, R.id.reward_level_image_view, "field 'mRewardImageView'");
    view = finder.findRequiredView(source, R.id.reward_level_text_view, "field 'mRewardTitleTextView'");
    target.mRewardTitleTextView = finder.castView(view, R.id.reward_level_text_view, "field 'mRewardTitleTextView'");
    view = finder.findRequiredView(source, R.id.reward_text_view, "field 'mRewardContentTextView'");
    target.mRewardContentTextView = finder.castView(view, R.id.reward_text_view, "field 'mRewardContentTextView'");
    view = finder.findRequiredView(source, R.id.reward_confirm_button, "field 'mRewardConfirmButton'");
    target.mRewardConfirmButton = finder.castView(view, R.id.reward_confirm_button, "field 'mRewardConfirmButton'");
    view = finder.findRequiredView(source, R.id.level_image_view, "field 'mLevelImageView'");
    target.mLevelImageView = finder.castView(view, R.id.level_image_view, "field 'mLevelImageView'");
    view = finder.findRequiredView(source, R.id.level_name_text_view, "field 'mLevelTextView'");
    target.mLevelTextView = finder.castView(view, R.id.level_name_text_view, "field 'mLevelTextView'");
    view = finder.findRequiredView(source, R.id.level_progress_bar, "field 'mLevelProgressBar'");
    target.mLevelProgressBar = finder.castView(view, R.id.level_progress_bar, "field 'mLevelProgressBar'");
    view = finder.findRequiredView(source, R.id.referred_members_count_text_view, "field 'mReferredMembersCountTextView'");
    target.mReferredMembersCountTextView = finder.castView(view, R.id.referred_members_count_text_view, "field 'mReferredMembersCountTextView'");
    view = finder.findRequiredView(source, R.id.members_to_next_level_count_text_view, "field 'mMembersToNextLevelCountTextView'");
    target.mMembersToNextLevelCountTextView = finder.castView(view, R.id.members_to_next_level_count_text_view, "field 'mMembersToNextLevelCountTextView'");
    view = finder.findRequiredView(source, R.id.members_to_next_level_text_view, "field 'mMembersToNextLevelTextView'");
    target.mMembersToNextLevelTextView = finder.castView(view, R.id.members_to_next_level_text_view, "field 'mMembersToNextLevelTextView'");
    view = finder.findRequiredView(source, R.id.share_link_title_text_view, "field 'mShareLinkTitleTextView'");
    target.mShareLinkTitleTextView = finder.castView(view, R.id.share_link_title_text_view, "field 'mShareLinkTitleTextView'");
    view = finder.findRequiredView(source, R.id.share_link_content_text_view, "field 'mShareLinkContentTextView'");
    target.mShareLinkContentTextView = finder.castView(view, R.id.share_link_content_text_view, "field 'mShareLinkContentTextView'");
    view = finder.findRequiredView(source, R.id.referral_link_text_view, "field 'mReferralLinkTextView'");
    target.mReferralLinkTextView = finder.castView(view, R.id.referral_link_text_view, "field 'mReferralLinkTextView'");
    view = finder.findRequiredView(source, R.id.ambassador_message_from_host_layout, "field 'mMessageFromHostLayout'");
    target.mMessageFromHostLayout = finder.castView(view, R.id.ambassador_message_from_host_layout, "field 'mMessageFromHostLayout'");
    view = finder.findRequiredView(source, R.id.message_from_host_text_view, "field 'mMessageFromHostTextView'");
    target.mMessageFromHostTextView = finder.castView(view, R.id.message_from_host_text_view, "field 'mMessageFromHostTextView'");
    view = finder.findRequiredView(source, R.id.message_from_host_show_more, "field 'mMessageFromHostShowMoreButton'");
    target.mMessageFromHostShowMoreButton = finder.castView(view, R.id.message_from_host_show_more, "field 'mMessageFromHostShowMoreButton'");
    // A method binding needs the view only for its listener, so no cast happens here, and the
    // description names the target method instead of a field.
    view = finder.findRequiredView(source, R.id.back_button, "method 'back'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has made a pass
    // after a handled click, so a rapid double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        // The anonymous listener keeps a reference to the injected target, which is why target is
        // declared final in the signature.
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.copy_referral_link_button, "method 'copyToClipboard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.copyToClipboard();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_layout, "method 'invite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.invite();
      }
    });
  }

  /**
   * Clears all 23 field references that inject set, dropping the target's hold on those views. It
   * neither removes the three click listeners nor changes the views themselves.
   */
  @Override public void reset(T target) {
    target.mTopBarLayout = null;
    target.mStartAmbassadorLayout = null;
    target.mLevelLayout = null;
    target.mRewardLayout = null;
    target.mAmbassadorImageView = null;
    target.mAmbassadorTitleTextView = null;
    target.mAmbassadorContentTextView = null;
    target.mRewardImageView = null;
    target.mRewardTitleTextView = null;
    target.mRewardContentTextView = null;
    target.mRewardConfirmButton = null;
    target.mLevelImageView = null;
    target.mLevelTextView = null;
    target.mLevelProgressBar = null;
    target.mReferredMembersCountTextView = null;
    target.mMembersToNextLevelCountTextView = null;
    target.mMembersToNextLevelTextView = null;
    target.mShareLinkTitleTextView = null;
    target.mShareLinkContentTextView = null;
    target.mReferralLinkTextView = null;
    target.mMessageFromHostLayout = null;
    target.mMessageFromHostTextView = null;
    target.mMessageFromHostShowMoreButton = null;
  }
}
