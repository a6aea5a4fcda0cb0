/*
 * Attaches the community screen's layout field and click handlers to a CommunityInfoFragment.
 * inject looks up each view by id in source, casts it where a field needs it, and gives each
 * clickable view a DebouncingOnClickListener that calls the matching fragment method. reset clears
 * the one bound field. inject has to run after the layout is inflated, because findRequiredView
 * throws when an id is absent from source.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;

public class CommunityInfoFragment$$ViewInjector<T extends com.syrino.android.views.fragments.CommunityInfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view is a RelativeLayout; the quoted field description is
        // only used in the error message if the lookup or the cast fails.
        target.mCommunityLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.community_layout, "field 'mCommunityLayout'"), R.id.community_layout, "field 'mCommunityLayout'");
        View view;
        // The one local view variable is reused for each handler, and each listener is attached as
        // soon as its view is found.
        view = finder.findRequiredView(source, R.id.back_layout, "method 'back'");
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap calls
        // back() only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.back();
                    }
                });
        view = finder.findRequiredView(source, R.id.invite_layout, "method 'invite'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.invite();
                    }
                });
        view = finder.findRequiredView(source, R.id.ambassador_layout, "method 'ambassadorInvite'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.ambassadorInvite();
                    }
                });
        // Two separate views open the members list, so a tap on either the members text or the
        // member count calls goToMembersList.
        view = finder.findRequiredView(source, R.id.members_text_view, "method 'goToMembersList'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.goToMembersList();
                    }
                });
        view = finder.findRequiredView(source, R.id.network_member_count_text_view, "method 'goToMembersList'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.goToMembersList();
                    }
                });
    }

    /**
     * Only the field is cleared; the click listeners stay on the views, which are discarded
     * together with the fragment's view.
     */
    @Override public void reset(T target) {
        target.mCommunityLayout = null;
    }
}
