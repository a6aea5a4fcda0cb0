/*
 * Shows a titled screen for a given space id with three event lists, Yours, Near You and Upcoming,
 * in a pager with a tab strip. onCreateView reads the space id, title and optional starting list
 * type from the arguments. It then builds the tab titles and list fragments as two index-aligned
 * lists and hands them to TabsAdapter, which reads those lists directly. The starting type selects
 * a tab, and each tab then gets a custom text view.
 */
package com.syrino.android.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends MBFragment
{
    private static final String TAG = EventsFragment.class.getSimpleName();
    @InjectView(R.id.title_textview) CustomTextView mTitleTextView;
    @InjectView(R.id.tab_layout) TabLayout mTabs;
    @InjectView(R.id.viewpager) ViewPager mViewPager;
    private String title;
    /**
     * fragments and tabTitles are parallel lists: position i holds both a list and its title, in
     * the enum order YOURS, NEAR_YOU, UPCOMING.
     */
    private List<MBFragment> fragments;
    private List<String> tabTitles;

    private int spaceId;
    /**
     * Defaults to YOURS, which stays in effect for the two-argument newInstance because that form
     * stores no type.
     */
    private EVENTS_LIST_TYPE listType = EVENTS_LIST_TYPE.YOURS;

    public static EventsFragment newInstance(int spaceId, String title)
    {
        EventsFragment fragment = new EventsFragment();

        Bundle args = new Bundle();
        args.putSerializable("space_id", spaceId);
        args.putSerializable("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, plus a type that selects the opening tab.
     */
    public static EventsFragment newInstance(int spaceId, String title, EVENTS_LIST_TYPE tabIndex)
    {
        EventsFragment fragment = new EventsFragment();

        Bundle args = new Bundle();
        args.putSerializable("space_id", spaceId);
        args.putSerializable("title", title);
        args.putSerializable("type", tabIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // space_id is read only when present and otherwise stays 0; both newInstance forms always
        // store it.
        if(getArguments().getSerializable("space_id") != null)
        {
            spaceId = (Integer) getArguments().getSerializable("space_id");
        }
        title = (String)getArguments().getSerializable("title");
        if(getArguments().getSerializable("type") != null)
        {
            listType = (EVENTS_LIST_TYPE) getArguments().getSerializable("type");
        }

        View rootView = inflater.inflate(R.layout.events_fragment, container, false);
        ButterKnife.inject(this, rootView);

        mTitleTextView.setText(title);

        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.yours));
        tabTitles.add(getString(R.string.near_you));
        tabTitles.add(getString(R.string.upcoming));

        fragments = new ArrayList<>();
        fragments.add(EventsListFragment.newInstance(EVENTS_LIST_TYPE.YOURS, spaceId));
        fragments.add(EventsListFragment.newInstance(EVENTS_LIST_TYPE.NEAR_YOU, spaceId));
        fragments.add(EventsListFragment.newInstance(EVENTS_LIST_TYPE.UPCOMING, spaceId));

        // The adapter is created after both lists are filled because it reads them on every call.
        TabsAdapter adapter = new TabsAdapter(getChildFragmentManager());
        mViewPager.setAdapter(adapter);
        // Three pages give a limit of 2, so all three pages are kept once created instead of being
        // rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);

        mTabs.setSelectedTabIndicatorColor(ViewHelper.getColor(R.color.grey_7));

        for (String tabTitle : tabTitles)
            mTabs.addTab(mTabs.newTab().setText(tabTitle));

        mTabs.setupWithViewPager(mViewPager);
        mTabs.setTabsFromPagerAdapter(adapter);

        // Maps the type to a position; for example NEAR_YOU gives 1. tabIndex starts at 0, so a
        // type missing from the switch opens the first tab.
        int tabIndex = 0;
        switch(listType)
        {
            case YOURS:
                tabIndex = 0;
                break;
            case NEAR_YOU:
                tabIndex = 1;
                break;
            case UPCOMING:
                tabIndex = 2;
                break;
        }
        mTabs.getTabAt(tabIndex).select();
        // Runs after the tab layout has been filled from the pager, since it calls getTabAt for
        // every adapter position.
        setupTabViews(getActivity(), mViewPager, mTabs);

        return rootView;
    }

    /**
     * For each adapter position, inflates item_tab as a CustomTextView, sets the adapter's title
     * on it and installs it as that tab's view. Only the position equal to the pager's current
     * item starts selected.
     */
    private void setupTabViews(Activity activity, ViewPager viewPager, TabLayout tabLayout)
    {
        for(int i = 0; i < viewPager.getAdapter().getCount(); i++)
        {
            CustomTextView textView = (CustomTextView)activity.getLayoutInflater().inflate(R.layout.item_tab, null);
            if(i == viewPager.getCurrentItem())
            {
                textView.setSelected(true);
            }
            textView.setText(viewPager.getAdapter().getPageTitle(i));
            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.back_button)
    protected void back()
    {
        MBApplication.getMainActivity().onBackPressed();
    }

    /**
     * Reads the outer fragments and tabTitles lists each time it is called, so its count and
     * titles follow those lists.
     */
    public class TabsAdapter extends FragmentStatePagerAdapter
    {
        public TabsAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public String getPageTitle(int position)
        {
            return tabTitles.get(position);
        }
    }

    public enum EVENTS_LIST_TYPE {YOURS, NEAR_YOU, UPCOMING}

}
