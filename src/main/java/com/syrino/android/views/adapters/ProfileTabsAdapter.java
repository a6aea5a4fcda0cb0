/*
 * Feeds a ViewPager from two parallel lists given by the caller: the fragment at each position
 * becomes the page and the string at the same index its title. The page count follows the
 * fragments list, so titles must be at least as long.
 */
package com.syrino.android.views.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrino.android.views.fragments.MBFragment;

import java.util.List;

public class ProfileTabsAdapter extends FragmentStatePagerAdapter
{
    private List<String> titles = null;
    private List<MBFragment> fragments = null;

    public ProfileTabsAdapter(FragmentManager fragmentManager, List<String> titles, List<MBFragment> fragments)
    {
        super(fragmentManager);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position)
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
        return this.titles.get(position);
    }
}
