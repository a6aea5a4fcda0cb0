/*
 * Shows a space's members as three tabbed pages (top, near you, newest), each a
 * SpaceMembersListFragment built with the same space id and optional tag. One of three factory
 * methods stores arguments that onCreateView reads back to choose the header: a title line when
 * there is no tag, or a tag strip whose taps open this fragment again for the tag or for the whole
 * space. The tab titles, the page list and the adapter all share positions 0 to 2, so their order
 * must match MEMBER_LIST_TYPE's order.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class SpaceMembersFragment
  extends MBFragment
{
  private final static String simpleName = SpaceMembersFragment.class.getSimpleName();

  @InjectView (R.id.title_textview)       CustomTextView            mTitleTextView;

  @InjectView (R.id.tab_layout)           TabLayout                 mTabs;
  @InjectView (R.id.viewpager)            ViewPager                 mViewPager;

  @InjectView (R.id.tags_scroll_view)     HorizontalScrollView      mTagsScrollView;
  @InjectView (R.id.tags_layout)          LinearLayout              mTagsLayout;

  private String  title;
  private int     spaceId;
  private SpaceInfo spaceInfo;
  private Tag tag;

  private int selectedTabIndex = -1;
  /**
   * Stays TOP when the arguments carry no type, as with the two factory methods that leave it out.
   */
  private MEMBER_LIST_TYPE listType = MEMBER_LIST_TYPE.TOP;
  private List<String> tabTitles;
  private List<MBFragment> fragments;

  public enum MEMBER_LIST_TYPE {
    TOP,
    NEAR_YOU,
    NEWEST;
  }

  public static SpaceMembersFragment newInstance(int spaceId, String title)
  {
    SpaceMembersFragment fragment = new SpaceMembersFragment();
    Bundle args = new Bundle();
    args.putSerializable("space_id", spaceId);
    args.putSerializable("title", title);
    fragment.setArguments(args);
    return fragment;
  }

  public static SpaceMembersFragment newInstance(int spaceId, String title, MEMBER_LIST_TYPE type)
  {
    SpaceMembersFragment fragment = new SpaceMembersFragment();
    Bundle args = new Bundle();
    args.putSerializable("space_id", spaceId);
    args.putSerializable("title", title);
    args.putSerializable("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Passes the space and tag instead of an id and title; onCreateView then takes the id from the
   * SpaceInfo and shows the tag header.
   */
  public static SpaceMembersFragment newInstance(SpaceInfo info, Tag tag)
  {
    SpaceMembersFragment fragment = new SpaceMembersFragment();
    Bundle args = new Bundle();
    args.putSerializable("space", info);
    args.putSerializable("tag", tag);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // space_id is set only by the first two factories; with the SpaceInfo factory spaceId stays 0
    // until it is read from spaceInfo below.
    if (getArguments().getSerializable("space_id") != null)
    {
      spaceId        = (Integer) getArguments().getSerializable("space_id");
    }

    title        = (String) getArguments().getSerializable("title");
    spaceInfo    = (SpaceInfo) getArguments().getSerializable("space");
    tag          = (Tag) getArguments().getSerializable("tag");

    if(getArguments().getSerializable("type") != null)
    {
      listType = (MEMBER_LIST_TYPE) getArguments().getSerializable("type");
    }

    // A SpaceInfo argument overrides any space_id argument.
    if(spaceInfo != null)
    {
      spaceId = spaceInfo.getSpaceId();
    }

    View rootView = inflater.inflate(R.layout.space_members_fragment, container, false);
    // The InjectView fields are filled here, so all the header and tab code below must come after
    // this call.
    ButterKnife.inject(this, rootView);

    // With a tag, the title view is removed and the scrolling tag strip is filled with the space
    // and tag, calling onTagClick or onSpaceClick on taps; without one, the title shows the
    // members_in string filled with the title argument.
    if(tag != null){
      ViewHelper.removeViews(mTitleTextView);
      ViewHelper.showViews(mTagsScrollView);
      GeneralViewPopulator.populateSpaceHeaderTags(mTagsLayout, inflater,
              spaceInfo, tag, this::onTagClick, this::onSpaceClick);
    }else{
      ViewHelper.showViews(mTitleTextView);
      mTitleTextView.setText(getString(R.string.members_in, title));
    }

    tabTitles = new ArrayList<>();
    tabTitles.add(getString(R.string.top));
    tabTitles.add(getString(R.string.near_you));
    tabTitles.add(getString(R.string.newest));

    fragments = new ArrayList<>();
    fragments.add(SpaceMembersListFragment.newInstance(MEMBER_LIST_TYPE.TOP, spaceId, tag));
    fragments.add(SpaceMembersListFragment.newInstance(MEMBER_LIST_TYPE.NEAR_YOU, spaceId, tag));
    fragments.add(SpaceMembersListFragment.newInstance(MEMBER_LIST_TYPE.NEWEST, spaceId, tag));

    TabsAdapter adapter = new TabsAdapter(getChildFragmentManager());
    mViewPager.setAdapter(adapter);
    // A limit of size minus one, 2 for three pages, keeps all three pages attached whichever one
    // is shown.
    mViewPager.setOffscreenPageLimit(fragments.size() - 1);

    mTabs.setSelectedTabIndicatorColor(ViewHelper.getColor(R.color.grey_7));

    for (String title : tabTitles)
      mTabs.addTab(mTabs.newTab().setText(title));

    mTabs.setupWithViewPager(mViewPager);
    mTabs.setTabsFromPagerAdapter(adapter);

    int selectedTabIndex = 0;
    // Maps the list type to its tab position; for example NEAR_YOU selects tab 1, the middle page.
    switch (listType)
    {
      case TOP:
        selectedTabIndex = 0;
        break;
      case NEAR_YOU:
        selectedTabIndex = 1;
        break;
      case NEWEST:
        selectedTabIndex = 2;
        break;
    }

    mTabs.getTabAt(selectedTabIndex).select();
    // Runs after the selection so that the current pager item's custom tab view is the one marked
    // selected.
    styleTabViews(getActivity(), mViewPager, mTabs);
    return rootView;
  }

  final void onSpaceClick()
  {
    showSpaceMembers();
  }

  final void onTagClick()
  {
    showTagMembers();
  }

  /**
   * Gives each tab an inflated item_tab text view showing the adapter's page title; it needs one
   * tab per adapter page, since getTabAt(i) is used for every page index.
   */
  private void styleTabViews(final Activity activity, final ViewPager pager, final TabLayout tabs) {
    for (int i = 0; i < pager.getAdapter().getCount(); i++)
    {
      final CustomTextView tab = (CustomTextView) activity.getLayoutInflater().inflate(R.layout.item_tab, null);

      if(i == pager.getCurrentItem())
      {
        tab.setSelected(true);
      }

      tab.setText(pager.getAdapter().getPageTitle(i));
      tabs.getTabAt(i).setCustomView(tab);
    }
  }

  private void showTagMembers()
  {
    // Opens a new instance with the tag's id and name as the space id and title and no tag, so
    // that instance shows the plain title header and opens on the TOP tab.
    MBApplication.getMainActivity().showFragment(newInstance(tag.tagData.id, tag.tagData.name));
  }


  private void showSpaceMembers()
  {
    // Reopens the member list for the whole space, without the tag, titled with spaceInfo's title.
    MBApplication.getMainActivity().showFragment(newInstance(spaceId, spaceInfo.getSpaceTitle()));
  }

  @OnClick (R.id.back_button)
  protected void back()
  {
    MBApplication.getMainActivity().onBackPressed();
  }

  /**
   * Serves pages from the fragments list and titles from tabTitles, both filled in onCreateView
   * before this adapter is set on the pager.
   */
  public class TabsAdapter extends FragmentStatePagerAdapter
  {
    public TabsAdapter(FragmentManager fm)
    {
      super(fm);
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
}
