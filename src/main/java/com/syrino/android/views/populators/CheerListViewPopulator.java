/*
 * Shows and updates the cheer footer under a feed card on the detail screen. The constructor looks
 * up every footer view once. populate() then either refreshes the adapter, when the expanded
 * horizontal list is showing, or builds one of three collapsed layouts from the card's cheer
 * count. Taps on the heart button or the empty state go through toggleCheer(), which sets
 * requestInFlight and asks FeedPresenter to cheer or uncheer; success callbacks repopulate, error
 * callbacks log, and both clear the flag. The expand button builds a list of Cheer items whose
 * taps toggle the cheer, fetch more cheers or open a member's profile.
 */
package com.syrino.android.views.populators;

import android.graphics.drawable.GradientDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.data.Cheer;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.ProfileInfo;
import com.syrino.android.models.json.data.CheerData;
import com.syrino.android.models.json.data.MemberData;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.Analytics;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.adapters.FeedCheerAdapter;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.ui.SpaceHorizontalListView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class CheerListViewPopulator
{
    /**
     * Tag for the debug log lines written when a cheer, uncheer or fetch-more request fails.
     */
    private static final String logTag = CheerListViewPopulator.class.getSimpleName();

    private FeedDetailFragment fragment;
    /**
     * Taken from the fragment once at construction; buildCheerList reads fragment.getFeedCard()
     * again instead of using this field.
     */
    private FeedCard           feedCard;

    /**
     * True while a cheer, uncheer or fetch-more request is pending, so tap handlers drop further
     * taps instead of starting an overlapping request; every success and error callback clears it.
     */
    private boolean requestInFlight = false;
    /**
     * True once the expanded list has been built; populate() then only refreshes the adapter. The
     * collapse paths reset it to false before calling populate().
     */
    private boolean listShown       = false;

    private View rootView;

    /**
     * Holds the expanded horizontal list, while collapseLayout holds the face pile; the code shows
     * one and removes the other.
     */
    private RelativeLayout detailLayout;
    private RelativeLayout collapseLayout;

    private SpaceHorizontalListView cheerListView;
    private CustomTextView          nameTextView;

    private RelativeLayout    cheerButton;
    private ImageView         cheerIcon;
    private CustomTextView    firstOneTextView;
    private LinearLayout      fewCheersLayout;
    private AsyncCircularImageView firstAvatar;
    private AsyncCircularImageView secondAvatar;
    private AsyncCircularImageView thirdAvatar;
    private RelativeLayout    expandButton;
    private CustomTextView    expandTextView;
    private ImageView         expandImageView;
    private CustomTextView  singleCheerNameTextView;
    private View cheersDivider;

    private FeedCheerAdapter cheerAdapter;
    /**
     * Backing list of cheerAdapter, built by buildCheerList and grown in place by appendCheers, so
     * the adapter sees the same list object.
     */
    private List<Cheer> cheers;

    /**
     * Shared by every adapter item so that all item taps reach onCheerItemClick.
     */
    private View.OnClickListener holderClickListener = view -> onCheerItemClick(view);

    /**
     * Keeps the fragment and its current feed card and finds each footer child view once, so later
     * calls reuse these references.
     */
    public CheerListViewPopulator(FeedDetailFragment fragment, View cheerFooterLayout)
    {
        this.fragment = fragment;
        this.feedCard = fragment.getFeedCard();
        rootView = cheerFooterLayout;

        detailLayout = (RelativeLayout)cheerFooterLayout.findViewById(R.id.cheer_detail_layout);
        collapseLayout = (RelativeLayout)cheerFooterLayout.findViewById(R.id.cheer_collapse_layout);
        cheerListView = (SpaceHorizontalListView)cheerFooterLayout.findViewById(R.id.cheer_list_view);
        nameTextView = (CustomTextView)cheerFooterLayout.findViewById(R.id.cheer_name_text_view);
        cheerButton = (RelativeLayout)cheerFooterLayout.findViewById(R.id.cheer_button);
        cheerIcon = (ImageView)cheerFooterLayout.findViewById(R.id.cheer_icon);
        firstOneTextView = (CustomTextView)cheerFooterLayout.findViewById(R.id.first_one_text_view);
        fewCheersLayout = (LinearLayout)cheerFooterLayout.findViewById(R.id.few_cheers_layout);
        firstAvatar = (AsyncCircularImageView)cheerFooterLayout.findViewById(R.id.first_avatar_image_view);
        secondAvatar = (AsyncCircularImageView)cheerFooterLayout.findViewById(R.id.second_avatar_image_view);
        thirdAvatar = (AsyncCircularImageView)cheerFooterLayout.findViewById(R.id.third_avatar_image_view);
        expandButton = (RelativeLayout)cheerFooterLayout.findViewById(R.id.expand_button);
        expandTextView = (CustomTextView)cheerFooterLayout.findViewById(R.id.expand_text_view);
        expandImageView = (ImageView)cheerFooterLayout.findViewById(R.id.expand_image_view);
        singleCheerNameTextView = (CustomTextView)cheerFooterLayout.findViewById(R.id.single_cheer_name_text_view);
        cheersDivider = cheerFooterLayout.findViewById(R.id.cheers_divider);
    }

    /**
     * Called again after each successful request and before each toggle from the expanded list, so
     * it re-applies colors, icon and click listeners from the card's current state each time.
     */
    public void populate()
    {
        int cheerCount = feedCard.getCheerCount();
        // Copy of the card's cheers, so the avatar click lambdas below index the list as it was at
        // this call.
        final List<CheerData> smallCheers = new ArrayList<CheerData>(feedCard.getCheers());
        // The divider uses grey_6 over an image background and grey_7 otherwise.
        int color = R.color.grey_7;
        if (feedCard.hasImageBgInDetail()) {
            color = R.color.grey_6;
        }
        cheersDivider.setBackgroundColor(fragment.getResources().getColor(color));

        // While the list is expanded the collapsed views are not shown, so only the list data is
        // refreshed.
        if (listShown) {
            cheerAdapter.notifyDataSetChanged();
        }
        else if (cheerCount == 0) {
            ViewHelper.showViews(collapseLayout, cheerButton, firstOneTextView);
            ViewHelper.removeViews(detailLayout, fewCheersLayout);
            if (feedCard.hasImageBgInDetail()) {
                firstOneTextView.setTextColor(fragment.getResources().getColor(R.color.white));
            } else {
                firstOneTextView.setTextColor(fragment.getResources().getColor(R.color.grey_1));
            }
            rootView.setOnClickListener(view -> onEmptyCheerClick(view));
        }
        else if (cheerCount == 1) {
            ViewHelper.showViews(collapseLayout, cheerButton, fewCheersLayout, firstAvatar, singleCheerNameTextView);
            ViewHelper.removeViews(detailLayout, firstOneTextView, secondAvatar, thirdAvatar, expandButton);

            // The count may say one while the loaded list is empty; the avatar is then left as it
            // was.
            if (smallCheers != null && smallCheers.size() > 0) {
                final MemberData firstMember = smallCheers.get(0).user;
                firstAvatar.load(firstMember.avatarUrl);
                firstAvatar.setOnClickListener(view -> onMemberClick(firstMember, view));
                singleCheerNameTextView.setText(firstMember.firstName);
                if (feedCard.hasImageBgInDetail()) {
                    singleCheerNameTextView.setTextColor(fragment.getResources().getColor(R.color.white));
                } else {
                    singleCheerNameTextView.setTextColor(fragment.getResources().getColor(R.color.grey_1));
                }
            }
        }
        else {
            ViewHelper.showViews(collapseLayout, cheerButton, fewCheersLayout, firstAvatar, secondAvatar, expandButton);
            // The third avatar starts removed and is shown again only when a third cheer is
            // loaded.
            ViewHelper.removeViews(detailLayout, firstOneTextView, thirdAvatar, singleCheerNameTextView);
            if (smallCheers != null) {
                if (smallCheers.size() > 1) {
                    firstAvatar.load(smallCheers.get(0).user.avatarUrl);
                    firstAvatar.setOnClickListener(view -> onFirstCheerClick(smallCheers, view));
                    secondAvatar.load(smallCheers.get(1).user.avatarUrl);
                    secondAvatar.setOnClickListener(view -> onSecondCheerClick(smallCheers, view));
                }
                if (smallCheers.size() > 2) {
                    ViewHelper.showViews(thirdAvatar);
                    thirdAvatar.load(smallCheers.get(2).user.avatarUrl);
                    thirdAvatar.setOnClickListener(view -> onThirdCheerClick(smallCheers, view));
                }
                // With more than three loaded, the expand button shows the remaining count as
                // text; otherwise it shows its image.
                if (smallCheers.size() > 3) {
                    ViewHelper.showViews(expandTextView);
                    ViewHelper.removeViews(expandImageView);
                    expandTextView.setText("+ " + (feedCard.getCheerCount() - 3));
                }
                else {
                    ViewHelper.showViews(expandImageView);
                    ViewHelper.removeViews(expandTextView);
                }
            }
            expandButton.setOnClickListener(view -> onExpandClick(view));
        }
        // The icon and expand colors depend on hasCheered and on the background, so both are
        // refreshed on every populate.
        updateHeartIcon();
        updateExpandColors();

        cheerButton.setOnClickListener(view -> onToggleClick(view));

        if (feedCard.hasImageBgInDetail()) {
            nameTextView.setTextColor(fragment.getResources().getColor(R.color.white));
        } else {
            nameTextView.setTextColor(fragment.getResources().getColor(R.color.grey_1));
        }
    }

    /**
     * Ignores taps while a request is pending or after the user has cheered, so the empty-state
     * footer can only add a cheer. It collapses and redraws first, then sends the request.
     */
    final void onEmptyCheerClick(View v) {
        if (!requestInFlight && !feedCard.hasCheered) {
            listShown = false;
            ViewHelper.removeViews(detailLayout);
            ViewHelper.showViews(collapseLayout);
            populate();
            toggleCheer();
        }
    }

    void onMemberClick(final MemberData member, View v) {
        openMemberProfile(member);
    }

    /**
     * These indexes match the avatars filled in populate(); each listener is attached only when
     * the list has that many entries.
     */
    final void onFirstCheerClick(final List<CheerData> smallCheers, View v) {
        openMemberProfile(smallCheers.get(0).user);
    }

    final void onSecondCheerClick(final List<CheerData> smallCheers, View v) {
        openMemberProfile(smallCheers.get(1).user);
    }

    void onThirdCheerClick(final List<CheerData> smallCheers, View v) {
        openMemberProfile(smallCheers.get(2).user);
    }

    void onExpandClick(View v) {
        showCheerList();
    }

    /**
     * Taps on the heart button are dropped while a request is pending.
     */
    void onToggleClick(View view)
    {
        if (!requestInFlight) {
            toggleCheer();
        }
    }

    /**
     * Filled heart once the user has cheered, outline otherwise. The tint is white over an image
     * background and grey_4 otherwise.
     */
    private void updateHeartIcon()
    {
        if (feedCard.hasCheered) {
            cheerIcon.setImageResource(R.drawable.heart_fill);
        }
        else {
            cheerIcon.setImageResource(R.drawable.heart);
        }
        int colorId = R.color.grey_4;
        if (feedCard.hasImageBgInDetail()) {
            colorId = R.color.white;
        }
        ColorPainter.paint(cheerIcon, colorId);
    }

    /**
     * Applies one color to the expand text, the expand image and the button's 0.5dp outline. The
     * cast requires the expand button's background to be a GradientDrawable.
     */
    private void updateExpandColors() {
        int colorId = R.color.grey_3;
        if (feedCard.hasImageBgInDetail()) {
            colorId = R.color.grey_7;
        }
        expandTextView.setTextColor(ViewHelper.getColor(colorId));
        ColorPainter.paint(expandImageView, colorId);
        ((GradientDrawable)expandButton.getBackground()).setStroke(ViewHelper.getDimen(R.dimen.pixel_0_5dp), ViewHelper.getColor(colorId));
    }

    /**
     * Records the gesture, marks a request pending and calls the presenter in the direction given
     * by hasCheered at this moment. Both success callbacks end in refreshAfterRequestImpl and both
     * error callbacks in logError, so the pending flag is cleared on either outcome.
     */
    private void toggleCheer()
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_face_pile");
        requestInFlight = true;
        if (feedCard.hasCheered) {
            FeedPresenter.unCheerPost(fragment, feedCard, () -> refreshAfterRequest(), error -> onCheerError(error));
        }
        else {
            FeedPresenter.cheerPost(fragment, feedCard, () -> onCheerSuccess(), error -> onCheerFailure(error));
        }
    }

    void onCheerError(CommandError error)
    {
        logError(error);
    }

    final void refreshAfterRequest()
    {
        refreshAfterRequestImpl();
    }

    private void onCheerFailure(CommandError error)
    {
        logError(error);
    }

    final void onCheerSuccess()
    {
        refreshAfterRequestImpl();
    }

    /**
     * Shared success path: redraws the footer from the card's current state, then allows new
     * requests.
     */
    private void refreshAfterRequestImpl()
    {
        populate();
        requestInFlight = false;
    }

    /**
     * Logs at debug level and releases the pending flag, leaving the footer as it was.
     */
    void logError(CommandError error)
    {
        Log.d(logTag, error.getMessage());
        requestInFlight = false;
    }

    /**
     * Swaps the face pile for the expanded list. It builds the adapter over a new cheer list and
     * starts at index 2, the first member item after the start space and the cheer button. It
     * turns overshoot off and wires listeners for touch, current-item changes and flings.
     */
    private void showCheerList()
    {
        requestInFlight = true;
        listShown = true;
        ViewHelper.removeViews(collapseLayout);
        ViewHelper.showViews(detailLayout);
        // Captured for onExternalTouch, which stops this feed list from taking over the cheer
        // list's drags.
        final ListView feedList = fragment.getContentListView();
        cheers = buildCheerList(cheerListView, nameTextView);
        cheerAdapter = new FeedCheerAdapter(fragment, cheers, holderClickListener);
        cheerListView.setAdapter(cheerAdapter);
        cheerListView.setStartIndex(2);
        cheerListView.setOvershootEnabled(false);
        cheerListView.setExternalTouchListener((view, event) -> onExternalTouch(feedList, view, event));
        cheerListView.setCurrentViewChangeListener(view -> onHolderSelected(view));
        cheerListView.setExternalGestureListener(new GestureDetector(fragment.getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
            {
                Analytics.sendGAEvent("user_gesture_interaction", "swipe", "post_face_pile");
                // Only records an analytics event; returning false leaves the fling to the list.
                return false;
            }
        }));

        // The flag is cleared before the adapter refresh and list reset, so the new items are
        // tappable right away.
        requestInFlight = false;
        cheerAdapter.notifyDataSetChanged();
        cheerListView.reset();
    }

    // Keeps the feed list from intercepting touches while the cheer list is being dragged
    final boolean onExternalTouch(ListView listView, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            listView.requestDisallowInterceptTouchEvent(true);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            listView.requestDisallowInterceptTouchEvent(false);
            // Once the finger lifts, the cheer list also rebalances its children.
            cheerListView.balanceAllChild();
        }
        // Returns false so the cheer list still handles the event itself.
        return false;
    }

    /**
     * Shows the first name of the member on the item that became current. The item's tag must be
     * an adapter Holder whose cheer has member data.
     */
    void onHolderSelected(View item)
    {
        nameTextView.setText(((FeedCheerAdapter.Holder)item.getTag()).cheer.getMemberData().firstName);
    }

    /**
     * Builds the items in a fixed order: start space, cheer button, one item per loaded cheer, a
     * more button if the card has more to fetch, then end space. Example: three loaded cheers with
     * more to fetch give 7 items, with members at 2 to 4, the more button at 5 and the end space
     * at 6.
     */
    private List<Cheer> buildCheerList(SpaceHorizontalListView cheerListView, CustomTextView nameTextView)
    {
        List<Cheer> result = new ArrayList<Cheer>();
        result.add(new Cheer(Cheer.TYPE_START_SPACE));
        result.add(new Cheer(Cheer.TYPE_CHEER_BUTTON));
        FeedCard feedCard = fragment.getFeedCard();
        if (feedCard.getCheers() != null && feedCard.getCheers().size() > 0) {
            for (CheerData cheerData : feedCard.getCheers()) {
                result.add(new Cheer(cheerData));
            }
            // With cheers loaded, the list's bounds are the first and last member items, and the
            // label starts on the first member.
            cheerListView.setStartAndEnd(result.get(2), result.get(result.size() - 1));
            nameTextView.setText(result.get(2).getMemberName());
        }
        if (feedCard.hasMoreCheerToFetch()) {
            result.add(new Cheer(Cheer.TYPE_MORE_BUTTON));
        }
        result.add(new Cheer(Cheer.TYPE_END_SPACE));
        return result;
    }

    /**
     * Dispatches on item type. The cheer button collapses and toggles as onEmptyCheerClick does,
     * but without the hasCheered check, so it can also uncheer. The more button fetches the next
     * page into appendCheers. A member item opens its profile, and space items do nothing.
     */
    void onCheerItemClick(View view)
    {
        Cheer cheer = ((FeedCheerAdapter.Holder)view.getTag()).cheer;
        switch (cheer.getType()) {
            case Cheer.TYPE_CHEER_BUTTON:
                if (!requestInFlight) {
                    listShown = false;
                    ViewHelper.removeViews(detailLayout);
                    ViewHelper.showViews(collapseLayout);
                    populate();
                    toggleCheer();
                }
                break;
            case Cheer.TYPE_MORE_BUTTON:
                if (!requestInFlight) {
                    requestInFlight = true;
                    FeedPresenter.fetchMoreCheers(this.fragment, feedCard, newCheers -> appendCheers(newCheers), error -> onUnCheerFailure(error));
                }
                break;
            case Cheer.TYPE_MEMBER:
                openMemberProfile(cheer.getMemberData());
                break;
            default:
                break;
        }
    }

    /**
     * Inserts each new cheer at size minus 2, just before the more button, which keeps the more
     * button and end space last. Example: items [S,B,M,M,M,More,End] plus two new cheers become 9
     * items with members at 2 to 6; the bounds become items 2 and 6. If nothing more is left, the
     * more button at size minus 2 is removed.
     */
    void appendCheers(List<CheerData> newCheers)
    {
        for (CheerData newCheer : newCheers) {
            cheers.add(cheers.size() - 2, new Cheer(newCheer));
        }
        cheerListView.setStartAndEnd(cheers.get(2),
                                     cheers.get(cheers.size() - 3));
        if (!feedCard.hasMoreCheerToFetch()) {
            cheers.remove(cheers.size() - 2);
        }
        cheerAdapter.notifyDataSetChanged();
        requestInFlight = false;
    }

    /**
     * The error callback of fetchMoreCheers: it logs and releases the pending flag, leaving the
     * list unchanged.
     */
    void onUnCheerFailure(CommandError error)
    {
        Log.d(logTag, error.getMessage());
        requestInFlight = false;
    }

    /**
     * Records an analytics event and asks the main activity to show a profile screen for the
     * member.
     */
    private void openMemberProfile(MemberData data)
    {
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "cheer_creator_profile");
        MBApplication.getMainActivity().showFragment(ProfileFragment.newInstance(new ProfileInfo(data)));
    }
}
