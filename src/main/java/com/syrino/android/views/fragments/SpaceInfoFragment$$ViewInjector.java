/*
 * Binds the views of a SpaceInfoFragment layout to the fragment's fields and wires its click
 * handlers to fragment methods. inject runs once per layout: for each id it looks up the view in
 * source through the finder, casts it to the field's type, and for clickable views attaches a
 * listener that calls back into target. reset later drops the field references. The two sides must
 * stay in step: a field injected in inject but not nulled in reset keeps its view alive after
 * reset.
 */
package com.syrino.android.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

/**
 * Typed on the fragment class, so target's package-private fields and protected click methods can
 * be reached directly from this same package.
 */
public class SpaceInfoFragment$$ViewInjector<T extends com.syrino.android.views.fragments.SpaceInfoFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the inflated root view; the finder decides how ids are resolved in it. The order of
   * lookups has no effect on the result, since each view is found and assigned independently.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, so every id below must exist
    // in space_info_fragment or inject stops at the first missing one. The quoted text only names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.space_bg_imageview, "field 'mSpaceBgImageView'");
    target.mSpaceBgImageView = finder.castView(view, R.id.space_bg_imageview, "field 'mSpaceBgImageView'");
    view = finder.findRequiredView(source, R.id.space_logo_imageview, "field 'mSpaceLogoImageView'");
    target.mSpaceLogoImageView = finder.castView(view, R.id.space_logo_imageview, "field 'mSpaceLogoImageView'");
    view = finder.findRequiredView(source, R.id.space_name_textview, "field 'mSpaceNameTextView'");
    target.mSpaceNameTextView = finder.castView(view, R.id.space_name_textview, "field 'mSpaceNameTextView'");
    view = finder.findRequiredView(source, R.id.space_subtitle_textview, "field 'mSpaceSubtitleTextView'");
    target.mSpaceSubtitleTextView = finder.castView(view, R.id.space_subtitle_textview, "field 'mSpaceSubtitleTextView'");
    view = finder.findRequiredView(source, R.id.space_description_textview, "field 'mSpaceDescriptionTextView'");
    target.mSpaceDescriptionTextView = finder.castView(view, R.id.space_description_textview, "field 'mSpaceDescriptionTextView'");
    // This view is both stored in a field and given a click handler, which is why the message
    // names the field and the method.
    view = finder.findRequiredView(source, R.id.space_member_count_textview, "field 'mSpaceMemberCountTextView' and method 'goToMemberList'");
    target.mSpaceMemberCountTextView = finder.castView(view, R.id.space_member_count_textview, "field 'mSpaceMemberCountTextView'");
    // A debouncing listener is used so a quick double tap doesn't start the same action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToMemberList();
        }
      });
    // A second view leading to goToMemberList, so both the count and its label open the member
    // list.
    view = finder.findRequiredView(source, R.id.members_text_view, "field 'mMembersTextView' and method 'goToMemberList'");
    target.mMembersTextView = finder.castView(view, R.id.members_text_view, "field 'mMembersTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.goToMemberList();
        }
      });
    // Tapping this layout starts a join request; the fragment only shows it for public circles the
    // user has not joined.
    view = finder.findRequiredView(source, R.id.join_layout, "field 'mJoinLayout' and method 'requestToJoin'");
    target.mJoinLayout = finder.castView(view, R.id.join_layout, "field 'mJoinLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.requestToJoin();
        }
      });
    view = finder.findRequiredView(source, R.id.top_bar_layout, "field 'mTopBarLayout'");
    target.mTopBarLayout = finder.castView(view, R.id.top_bar_layout, "field 'mTopBarLayout'");
    view = finder.findRequiredView(source, R.id.private_label_layout, "field 'mPrivateLabelLayout'");
    target.mPrivateLabelLayout = finder.castView(view, R.id.private_label_layout, "field 'mPrivateLabelLayout'");
    view = finder.findRequiredView(source, R.id.network_logo, "field 'mNetworkLogo'");
    target.mNetworkLogo = finder.castView(view, R.id.network_logo, "field 'mNetworkLogo'");
    view = finder.findRequiredView(source, R.id.space_network_textview, "field 'mSpaceNetworkTextView'");
    target.mSpaceNetworkTextView = finder.castView(view, R.id.space_network_textview, "field 'mSpaceNetworkTextView'");
    view = finder.findRequiredView(source, R.id.notification_layout, "field 'mNotificationLayout'");
    target.mNotificationLayout = finder.castView(view, R.id.notification_layout, "field 'mNotificationLayout'");
    view = finder.findRequiredView(source, R.id.notification_textview, "field 'mNotificationTextView'");
    target.mNotificationTextView = finder.castView(view, R.id.notification_textview, "field 'mNotificationTextView'");
    view = finder.findRequiredView(source, R.id.toggle_view, "field 'mToggleButton'");
    target.mToggleButton = finder.castView(view, R.id.toggle_view, "field 'mToggleButton'");
    // Wired to leaveCircle, which sends the leave call to the server.
    view = finder.findRequiredView(source, R.id.leave_button, "field 'mLeaveButton' and method 'leaveCircle'");
    target.mLeaveButton = finder.castView(view, R.id.leave_button, "field 'mLeaveButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.leaveCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.request_sent_textview, "field 'mRequestSentTextView'");
    target.mRequestSentTextView = finder.castView(view, R.id.request_sent_textview, "field 'mRequestSentTextView'");
    // Wired to sendRequest, which asks to be invited to a circle the user can't join directly.
    view = finder.findRequiredView(source, R.id.send_request_button, "field 'mSendRequestButton' and method 'sendRequest'");
    target.mSendRequestButton = finder.castView(view, R.id.send_request_button, "field 'mSendRequestButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendRequest();
        }
      });
    view = finder.findRequiredView(source, R.id.follow_layout, "field 'mFollowLayout'");
    target.mFollowLayout = finder.castView(view, R.id.follow_layout, "field 'mFollowLayout'");
    view = finder.findRequiredView(source, R.id.space_network_layout, "field 'mSpaceNetworkLayout'");
    target.mSpaceNetworkLayout = finder.castView(view, R.id.space_network_layout, "field 'mSpaceNetworkLayout'");
    view = finder.findRequiredView(source, R.id.follow_textview, "field 'mFollowTextView'");
    target.mFollowTextView = finder.castView(view, R.id.follow_textview, "field 'mFollowTextView'");
    view = finder.findRequiredView(source, R.id.follow_imageview, "field 'mFollowImageView'");
    target.mFollowImageView = finder.castView(view, R.id.follow_imageview, "field 'mFollowImageView'");
    view = finder.findRequiredView(source, R.id.tag_icon, "field 'mTagIcon'");
    target.mTagIcon = finder.castView(view, R.id.tag_icon, "field 'mTagIcon'");
    // back_layout only gets a click handler and is never stored, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.back();
        }
      });
  }

  /**
   * Nulls the same 23 fields that inject assigned so the fragment no longer holds views from a
   * discarded layout. It only clears fields; listeners set on the views stay attached to those
   * views.
   */
  @Override public void reset(T target) {
    target.mSpaceBgImageView = null;
    target.mSpaceLogoImageView = null;
    target.mSpaceNameTextView = null;
    target.mSpaceSubtitleTextView = null;
    target.mSpaceDescriptionTextView = null;
    target.mSpaceMemberCountTextView = null;
    target.mMembersTextView = null;
    target.mJoinLayout = null;
    target.mTopBarLayout = null;
    target.mPrivateLabelLayout = null;
    target.mNetworkLogo = null;
    target.mSpaceNetworkTextView = null;
    target.mNotificationLayout = null;
    target.mNotificationTextView = null;
    target.mToggleButton = null;
    target.mLeaveButton = null;
    target.mRequestSentTextView = null;
    target.mSendRequestButton = null;
    target.mFollowLayout = null;
    target.mSpaceNetworkLayout = null;
    target.mFollowTextView = null;
    target.mFollowImageView = null;
    target.mTagIcon = null;
  }
}
