/*
 * Binds SelectCommunityFragment's view fields and click handlers to views found in the given
 * source. inject looks up each required id, casts the view to the field's type and stores it on
 * the target. It then attaches debouncing click listeners that call searchCommunity and
 * onClickPreviousCommunity. reset nulls the fields again. inject must run before the target reads
 * any of these fields.
 */
package com.syrino.android.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;

public class SelectCommunityFragment$$ViewInjector<T extends SelectCommunityFragment>
        implements ButterKnife.Injector<T>
{
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with the quoted description when the id is absent, and castView
        // fails when the view's type does not match the field. So a layout that lacks or retypes
        // any of these ids stops injection here.
        target.mListView =
                finder.castView(finder.<View>findRequiredView(source, R.id.community_listview,
                        "field 'mListView'"), R.id.community_listview, "field 'mListView'");
        target.mPreviousCommunityTitle = finder.castView(
                finder.<View>findRequiredView(source, R.id.previous_community_title,
                        "field 'mPreviousCommunityTitle'"), R.id.previous_community_title,
                "field 'mPreviousCommunityTitle'");
        target.mPreviousCommunityDescritpion = finder.castView(
                finder.<View>findRequiredView(source, R.id.previous_community_description,
                        "field 'mPreviousCommunityDescritpion'"),
                R.id.previous_community_description, "field 'mPreviousCommunityDescritpion'");
        target.mPreviousCommunityIcon = finder.castView(
                finder.<View>findRequiredView(source, R.id.previous_community_icon,
                        "field 'mPreviousCommunityIcon'"), R.id.previous_community_icon,
                "field 'mPreviousCommunityIcon'");
        View view;
        // The search icon is looked up once and serves as both the mSearchIcon field and the click
        // source, which is why the description names the field and the method together.
        view = finder.<View>findRequiredView(source, R.id.search_icon,
                "field 'mSearchIcon' and method 'searchCommunity'");
        target.mSearchIcon = finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
        // DebouncingOnClickListener drops further clicks that arrive right after one it has
        // handled, so a quick double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View clickedView)
            {
                target.searchCommunity();
            }
        });
        // previous_community_layout gets only a click handler and no field, so reset has nothing
        // to clear for it.
        view = finder.<View>findRequiredView(source, R.id.previous_community_layout,
                "method 'onClickPreviousCommunity'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View clickedView)
            {
                target.onClickPreviousCommunity();
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay on their views and still hold the
     * target.
     */
    @Override public void reset(T target)
    {
        target.mListView = null;
        target.mPreviousCommunityTitle = null;
        target.mPreviousCommunityDescritpion = null;
        target.mPreviousCommunityIcon = null;
        target.mSearchIcon = null;
    }
}
