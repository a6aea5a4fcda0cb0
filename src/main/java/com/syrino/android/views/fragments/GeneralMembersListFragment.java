/*
 * Shows a list of members in a paginated RecyclerView, either from a list passed in the arguments
 * (PREFETCHED) or page by page from the network as followed, following or referred members. One of
 * the two newInstance factories puts the arguments in a Bundle, and onCreateView reads them back
 * to set the title, the empty-list text and the adapter. The inner adapter keeps one expanded row
 * at a time, tracked by selectedPosition: a first tap selects a row and a second tap on the
 * selected row opens that member's profile. Follow, message and profile actions go through the
 * presenters and the main activity, with a loading dialog shown while a follow request runs.
 */
package com.syrino.android.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.MemberList;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.ListData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.models.utils.HtmlUtil;
import com.syrino.android.models.utils.MemberUtil;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.PaginatedRecyclerViewAdapter;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.populators.GeneralViewPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.AnimationHelper;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GeneralMembersListFragment extends MBFragment
{
    private static final String TAG = GeneralMembersListFragment.class.getSimpleName();

    /**
     * PREFETCHED lists come from the arguments; the other three values select which network
     * request fetches the pages.
     */
    public enum CONTENT_TYPE
    {
        PREFETCHED,
        FOLLOWED,
        FOLLOWING,
        REFERRED
    }

    @InjectView(R.id.recyclerview)          RecyclerView mRecyclerView;
    @InjectView(R.id.title_textview)        CustomTextView mTitleTextView;
    @InjectView(R.id.empty_textview)        CustomTextView mEmptyListText;

    private View rootView;
    private RecyclerViewAdapter adapter;
    /**
     * Adapter position of the single expanded row; -1 means no row is expanded.
     */
    private int selectedPosition = -1;
    /**
     * Stays 0 when the arguments carry no id, as with the PREFETCHED factory; only the followed
     * and following requests send it.
     */
    private long id;
    private String title;
    private CONTENT_TYPE contentType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.members_list_fragment, container, false);
        ButterKnife.inject(this, rootView);

        List<MemberData> memberList = null;

        // getArguments() is dereferenced without a null check, so the fragment must be built
        // through a newInstance factory.
        if(getArguments().getSerializable("members") != null) {
            memberList = ((MemberList)getArguments().getSerializable("members")).members;
        }

        // A missing list becomes an empty one, so the adapter never receives null.
        List<MemberData> members = memberList == null ? new ArrayList<>() : memberList;

        title = (String)getArguments().getSerializable("title");
        // Both factories store a type, so the switch below has a value to work on for fragments
        // built through them.
        contentType = (CONTENT_TYPE)getArguments().getSerializable("type");

        if(getArguments().getSerializable("id") != null) {
            // The factory stores the long boxed as a Long, which is unboxed here.
            id = (Long)getArguments().getSerializable("id");
        }

        // The title is passed through HtmlUtil.stripInvalidHtml before Html.fromHtml renders it.
        mTitleTextView.setText(Html.fromHtml(HtmlUtil.stripInvalidHtml(title)));

        adapter = new RecyclerViewAdapter(getActivity());
        adapter.setItems(members);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setAdapter(adapter);

        // PREFETCHED has no case here, so its empty text is whatever the layout gives.
        switch (contentType)
        {
            case FOLLOWED: mEmptyListText.setText(getString(R.string.no_following_members)); break;
            case FOLLOWING: mEmptyListText.setText(getString(R.string.no_members_follow_you)); break;
            case REFERRED: mEmptyListText.setText(getString(R.string.no_referred_members)); break;
        }

        // The empty text starts hidden; updateEmptyState shows it only after a fetch leaves the
        // adapter with no items.
        ViewHelper.removeViews(mEmptyListText);

        return rootView;
    }

    @Override
    public View getView() {
        return rootView;
    }

    // region Private Helpers
    private void updateEmptyState()
    {
        // Runs after each successful page, so it sees the adapter's items once the base class has
        // handled that page.
        if(adapter.getItems().isEmpty())
        {
            ViewHelper.showViews(mEmptyListText);
        }
        else
        {
            ViewHelper.removeViews(mEmptyListText);
        }
    }
    // endregion

    // region Constructors
    public static GeneralMembersListFragment newInstance(MemberList members, String title) {
        GeneralMembersListFragment frag = new GeneralMembersListFragment();
        Bundle args = new Bundle();
        // Type PREFETCHED makes fetchMoreItems report completion without making a request.
        args.putSerializable("members", members);
        args.putSerializable("title", title);
        args.putSerializable("type", CONTENT_TYPE.PREFETCHED);
        frag.setArguments(args);
        return frag;
    }

    public static GeneralMembersListFragment newInstance(long id, String title, CONTENT_TYPE contentType) {
        GeneralMembersListFragment frag = new GeneralMembersListFragment();
        Bundle args = new Bundle();
        // The REFERRED request does not use this id.
        args.putSerializable("id", id);
        args.putSerializable("title", title);
        args.putSerializable("type", contentType);
        frag.setArguments(args);
        return frag;
    }
    // endregion

    @OnClick(R.id.back_button)
    protected void back() {
        // Hands back navigation to the main activity.
        MBApplication.getMainActivity().onBackPressed();
    }

    // region Adapter

    class RecyclerViewAdapter extends PaginatedRecyclerViewAdapter<MemberData, PaginatedRecyclerViewAdapter.ViewHolder> {
        private Context context;
        /**
         * While true, a selected row is drawn expanded at once. selectItem sets it to false so the
         * next bind of the selected row animates the expansion once and sets it back to true.
         */
        private boolean skipAnimation = true;

        public RecyclerViewAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public void onBindPaginatedViewHolder(PaginatedRecyclerViewAdapter.ViewHolder holder, int i) {
            // The cast relies on onCreateViewHolder here always returning the inner ViewHolder,
            // whatever view type is asked for.
            bindMemberViewHolder((ViewHolder) holder, i);
        }

        @Override
        public PaginatedRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createMemberViewHolder(viewGroup, i);
        }

        public ViewHolder createMemberViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.members_list_item, viewGroup, false);
            return new ViewHolder(v);
        }

        public void bindMemberViewHolder(ViewHolder holder, int i) {
            // mItems comes from the base adapter, and position i indexes into it directly.
            MemberData memberData = mItems.get(i);

            // set member avatar and click listeners
            holder.avatarImageView.load(memberData.avatarUrl);
            holder.nameTextView.setText(memberData.getName());
            // The listeners capture i and memberData when the row is bound; notifyDataSetChanged
            // rebinds the rows, which renews them.
            holder.avatarImageView.setOnClickListener(v -> onMemberTap(i, memberData, v));
            holder.nameTextView.setOnClickListener(v -> onMemberSecondaryTap(i, memberData, v));

            // set member job title
            if (MemberUtil.hasProfession(memberData)) {
                ViewHelper.showViews(holder.jobTextView);
                holder.jobTextView.setText(MemberUtil.getProfessionTitle(memberData));
            } else {
                ViewHelper.removeViews(holder.jobTextView);
            }

            // set member short bio
            holder.bioTextView.setText(memberData.shortBio);

            // hide or show location
            if(StringUtils.isBlank(memberData.location))
                ViewHelper.removeViews(holder.locationLayout);
            else {
                ViewHelper.showViews(holder.locationLayout);
                holder.locationTextView.setText(memberData.location);
            }

            // Example: selectItem(3) sets selectedPosition to 3 and skipAnimation to false, then
            // asks for a rebind. Row 3 animates open and sets skipAnimation back to true, so later
            // rebinds of row 3 (after scrolling, for instance) show it open without animating.
            // Every other row, including the one that was open before, is collapsed with no
            // animation.
            if (selectedPosition == i) {
                if (skipAnimation) {
                    // expand without the animation
                    ViewHelper.showViews(holder.detailLayout);
                } else {
                    // expand with the animation
                    AnimationHelper.expandView(holder.detailLayout);
                    skipAnimation = true;
                }
                holder.containerView.setBackgroundColor(getResources().getColor(R.color.grey_2));
            } else {
                // remove without animation
                ViewHelper.removeViews(holder.detailLayout);
                holder.containerView.setBackgroundColor(getResources().getColor(R.color.grey_1));
            }

            // Tapping the container only selects the row; tapping an already selected row does
            // nothing, because selectItem ignores its current position.
            holder.containerView.setOnClickListener(v -> selectItem(i, v));
            // The follow layout is filled in again on every bind, which is why onFollowChanged
            // rebinds all rows.
            GeneralViewPopulator.populateMemberFollowLayout(memberData.id, holder.followLayout);
            holder.chatLayout.setOnClickListener(v -> openMessage(memberData, v));
            holder.followLayout.setOnClickListener(v -> toggleFollow(memberData, v));
            holder.moreButton.setOnClickListener(v -> openProfile(memberData, v));
        }

        final void onMemberSecondaryTap(int position, MemberData memberData, View v) {
            openProfileOrSelect(position, memberData);
        }

        final void onMemberTap(int position, MemberData memberData, View v) {
            openProfileOrSelect(position, memberData);
        }

        /**
         * Example: with row 2 selected, tapping row 2's avatar or name opens its profile, while
         * tapping row 5's avatar or name selects row 5.
         */
        private void openProfileOrSelect(int position, MemberData memberData) {
            // check to see which stage this is to decide what to do
            if (selectedPosition == position) {
                openProfile(memberData, null);
            } else {
                // select the item
                selectItem(position, null);
            }
        }

        void selectItem(int position, View view) {
            if (selectedPosition != position) {
                selectedPosition = position;
                skipAnimation = false;
                adapter.notifyDataSetChanged();
            }
        }

        static void openMessage(MemberData memberData, View view) {
            MessageFragment userMessageFragment = MessageFragment.newInstance(memberData);
            MBApplication.getMainActivity().showFragment(userMessageFragment);
        }

        final void toggleFollow(MemberData memberData, View view) {
            // The dialog opens before the request starts; the success path and the failure path
            // both close it.
            LoadingDialog.show(getActivity());

            // Membership in followedMemberMap decides whether this tap unfollows or follows.
            if(AppModel.getInstance().getUser().followedMemberMap.containsKey(memberData.id)) {
                FeedPresenter.unFollowUser(GeneralMembersListFragment.this,
                        memberData.id,
                        () -> onUnfollowSuccess(memberData),
                        error -> onUnfollowFailed(error));
            } else {
                FeedPresenter.followUser(GeneralMembersListFragment.this,
                        memberData.id,
                        () -> onFollowSuccess(memberData),
                        error -> onFollowFailed(error));
            }
        }

        void onFollowSuccess(MemberData memberData) {
            onFollowChanged(memberData);
        }

        final void onFollowFailed(CommandError error) {
            logErrorAndClose(error);
        }

        void onUnfollowSuccess(MemberData memberData) {
            onFollowChanged(memberData);
        }

        final void onUnfollowFailed(CommandError error) {
            logErrorAndClose(error);
        }

        static void openProfile(MemberData memberData, View view) {
            ProfileFragment profileFrag = ProfileFragment.newInstance(new ProfileInfo(memberData));
            MBApplication.getMainActivity().showFragment(profileFrag);
        }

        private void onFollowChanged(MemberData memberData) {
            LoadingDialog.close();
            // The rebind lets populateMemberFollowLayout redraw each row's follow layout with the
            // new state.
            adapter.notifyDataSetChanged();
        }

        private void logErrorAndClose(CommandError error) {
            // A failure is only logged at debug level; the user sees the dialog close and nothing
            // else.
            Log.d(TAG, error.getMessage());
            LoadingDialog.close();
        }

        @Override
        protected void onFetchSuccess(List<MemberData> items)
        {
            // The base class handles the page first, so the empty check that follows sees the
            // updated items.
            super.onFetchSuccess(items);
            updateEmptyState();
        }

        @Override
        protected int getNumberPerPageForFetch() {
            // Page size of 10 members, sent as the count with every network fetch.
            return 10;
        }

        @Override
        protected void fetchMoreItems() {
            // getPage() comes from the base adapter and is passed to each request as the page to
            // fetch.
            switch (contentType)
            {
                case FOLLOWED:
                    NetworkPresenter.getFollowedMembers(GeneralMembersListFragment.this,
                            id,
                            getPage(),
                            getNumberPerPageForFetch(),
                            listData -> onFollowedFetched(listData),
                            commandError -> onFollowedFetchFailed(commandError));
                    break;

                case FOLLOWING:
                    NetworkPresenter.getFollowingMembers(GeneralMembersListFragment.this,
                            id,
                            getPage(),
                            getNumberPerPageForFetch(),
                            listData -> onFollowingFetched(listData),
                            commandError -> onFollowingFetchFailed(commandError));
                    break;

                // Referred members are fetched without the fragment's id.
                case REFERRED:
                    NetworkPresenter.getReferredMembers(GeneralMembersListFragment.this,
                            getPage(),
                            getNumberPerPageForFetch(),
                            listData -> onReferredFetched(listData),
                            commandError -> onReferredFetchFailed(commandError));
                    break;

                case PREFETCHED: {
                    // No request is made. Completion is reported with null instead of a fetched
                    // page, once the layout that bound the loading row is done, so its refresh may
                    // run.
                    mRecyclerView.post(() -> onFetchSuccess(null));

                }break;
            }
        }

        /**
         * The followed, following and referred success callbacks all do the same thing: pass
         * listData.items to the base handler.
         */
        void onFollowingFetched(ListData listData) {
            onFetchSuccess(listData.items);
        }

        final void onFollowingFetchFailed(CommandError commandError) {
            // Failures from the three requests all go to the base adapter's onFetchFail.
            onFetchFail(commandError);
        }

        void onFollowedFetched(ListData listData) {
            onFetchSuccess(listData.items);
        }

        void onFollowedFetchFailed(CommandError commandError) {
            onFetchFail(commandError);
        }

        void onReferredFetched(ListData listData) {
            onFetchSuccess(listData.items);
        }

        void onReferredFetchFailed(CommandError commandError) {
            onFetchFail(commandError);
        }

        /*
         *
         * Container ViewHolder class
         *
         */

        public class ViewHolder extends PaginatedRecyclerViewAdapter.ViewHolder {
            // immutable
            private final View containerView;

            private final  AsyncCircularImageView avatarImageView;
            private final  CustomTextView nameTextView;
            private final  RelativeLayout chatLayout;
            private final  RelativeLayout followLayout;
            private final  LinearLayout detailLayout;
            private final  CustomTextView jobTextView;
            private final  CustomTextView bioTextView;
            private final  LinearLayout locationLayout;
            private final  CustomTextView locationTextView;
            private final  CustomTextView moreButton;
            private final  ProgressBar progressBar;
            private final  LinearLayout buttonsLayout;
            private final  LinearLayout contentLayout;

            /**
             * Each subview is looked up once per holder, so binding a row reuses these references
             * instead of searching the layout again.
             */
            public ViewHolder(final View view) {
                super(view);
                this.containerView = view;

                avatarImageView = (AsyncCircularImageView) this.containerView.findViewById(R.id.avatar_imageview);
                nameTextView = (CustomTextView) this.containerView.findViewById(R.id.name_textview);
                chatLayout = (RelativeLayout) this.containerView.findViewById(R.id.chat_layout);
                followLayout = (RelativeLayout) this.containerView.findViewById(R.id.follow_layout);
                detailLayout = (LinearLayout) this.containerView.findViewById(R.id.detail_layout);
                jobTextView = (CustomTextView) this.containerView.findViewById(R.id.job_textview);
                bioTextView = (CustomTextView) this.containerView.findViewById(R.id.bio_textview);
                locationLayout = (LinearLayout) this.containerView.findViewById(R.id.loc_layout);
                locationTextView = (CustomTextView) this.containerView.findViewById(R.id.loc_textview);
                moreButton = (CustomTextView) this.containerView.findViewById(R.id.more_button);
                progressBar = (ProgressBar) this.containerView.findViewById(R.id.progress_bar);
                // The row's spinner is tinted grey_7 once, when the holder is created.
                ColorPainter.paintLoadingProgressBar(progressBar, R.color.grey_7);
                buttonsLayout = (LinearLayout) this.containerView.findViewById(R.id.buttons_layout);
                contentLayout = (LinearLayout) this.containerView.findViewById(R.id.content_layout);
            }

            /**
             * Gives the base adapter the row's spinner as its loading view.
             */
            @Override
            public View getLoadingView()
            {
                return progressBar;
            }

            @Override
            public View getContentView()
            {
                return contentLayout;
            }
        }
    }

    // endregion
}
