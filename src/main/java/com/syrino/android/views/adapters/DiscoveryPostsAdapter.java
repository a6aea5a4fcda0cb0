/*
 * Feeds a RecyclerView with the search results of one discovery group. Every row inflates the same
 * layout, which holds tip, poll, event and article sections, a bottom counter bar and a "more"
 * tile; each bind shows one section and removes the rest. When the group reports more results, one
 * extra last row becomes the "more" tile, which opens the events screen for the current community.
 * Taps on a row open the post's detail screen. Cheer taps change the user's shared cheered map
 * first, then call the network; success rebinds every row and failure undoes the change.
 */
package com.syrino.android.views.adapters;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.DiscoveryGroup;
import com.syrino.android.models.data.Event;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.models.json.data.FeedData;
import com.syrino.android.models.json.data.SearchResultData;
import com.syrino.android.models.utils.ImgixUtil;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.network.NetworkPresenter;
import com.syrino.android.views.fragments.EventsFragment;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.populators.EventDateLabelPopulator;
import com.syrino.android.views.populators.TagPopulator;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class DiscoveryPostsAdapter extends RecyclerView.Adapter<DiscoveryPostsAdapter.ViewHolder>
{
    /**
     * Supplies the result list and the hasMore flag, which together decide the row count and
     * whether the last row is the "more" tile.
     */
    private DiscoveryGroup      group;
    private MBFragment          fragment;
    /**
     * Read once in the constructor; row positions below that of the "more" tile index straight
     * into this list.
     */
    private List<SearchResultData> searchResults;

    /**
     * Field initializers run before the constructor body, so the main activity must already exist
     * when the adapter is built. This colour goes on counters drawn over coloured or photo
     * backgrounds (polls, tips with a photo).
     */
    private int highlightColor = MBApplication.getMainActivity().getResources().getColor(R.color.grey_7);
    /**
     * The quieter counter colour, used on articles and on tips without a photo.
     */
    private int mutedColor = MBApplication.getMainActivity().getResources().getColor(R.color.grey_5);

    public DiscoveryPostsAdapter(MBFragment owner, DiscoveryGroup group)
    {
        fragment = owner;
        this.group = group;
        searchResults = this.group.getSearchResultsData();
    }

    @Override
    public int getItemCount()
    {
        // One extra position is added for the "more" tile. Example: 5 results with hasMore gives 6
        // rows, and position 5 is the tile; without hasMore it gives 5. An empty list with hasMore
        // gives a single row, the tile alone.
        return group.hasMore() ? searchResults.size() + 1 : searchResults.size();
    }

    @Override
    public DiscoveryPostsAdapter.ViewHolder
    onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // viewType is not read, so every holder carries every section and the bind methods choose
        // among them. attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                               .inflate(R.layout.discovery_post_all_item, viewGroup, false);

        return new ViewHolder(v);
    }

    /**
     * Used as the tap action on a tip's text. It wraps only the raw postData in a new FeedData,
     * unlike PostClickListener, which builds the card from the whole Post.
     */
    static void openPostDetail(Post post, View view)
    {
        // Builds a minimal FeedData object for the FeedCard which is required by the detail fragment.
        FeedData data = new FeedData();
        data.post = post.postData;
        MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(new FeedCard(data),
                                                                                    false));
    }

    /**
     * Each bind installs a new instance holding that bind's post, so a recycled holder never opens
     * the post it showed before.
     */
    private class PostClickListener implements View.OnClickListener
    {
        private Post post;

        private PostClickListener(Post post)
        {
            this.post = post;
        }

        @Override
        public void onClick(View v)
        {
            FeedCard card = new FeedCard(post);
            MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(card, false));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Matches only the last index, and only when hasMore added that index. With 5 results and
        // hasMore, position 5 takes this branch and positions 0 to 4 take the else branch.
        if (group.hasMore() && position == getItemCount() - 1)
        {
            // A recycled holder may still show a post's section and bottom bar, so all of them are
            // removed before the tile is shown.
            ViewHelper.removeViews(holder.tipLayout, holder.pollLayout, holder.eventLayout,
                                   holder.articleLayout, holder.bottomLayout);
            ViewHelper.showViews(holder.moreLayout);

            // The static method's (View) signature fits View.OnClickListener, so it can be passed
            // as a method reference.
            holder.moreLayout.setOnClickListener(DiscoveryPostsAdapter::openEventsFragment);
        }
        else
        {
            // A new Post wrapper is built from the search result on every bind.
            Post post = new Post(searchResults.get(position).post);

            // The bottom bar is shown and every section removed first, so each bind method starts
            // from the same state and only needs to show its own section; bindEventPost then
            // removes the bar again.
            ViewHelper.showViews(holder.bottomLayout);
            ViewHelper.removeViews(holder.tipLayout, holder.pollLayout, holder.eventLayout,
                                   holder.articleLayout, holder.moreLayout);
            // Any type other than TIP, POLL or EVENT is drawn with the article layout.
            switch (post.getType())
            {
                case TIP:
                    bindTipPost(holder, post);
                    break;
                case POLL:
                    bindPollPost(holder, post);
                    break;
                case EVENT:
                    bindEventPost(holder, post);
                    break;
                default:
                    bindArticlePost(holder, post);
            }
        }
    }

    /**
     * Static so it can serve as a click method reference. It opens the events list for the current
     * community's id, titled with the localized "events" string.
     */
    static void openEventsFragment(View v)
    {
        MBApplication.getMainActivity()
                .showFragment(EventsFragment.newInstance(AppModel.getInstance().getCommunities().getCurrentCommunity().getId(),
                              MBApplication.getResource().getString(R.string.events))
                );
    }

    private void bindEventPost(ViewHolder holder, Post post)
    {
        ViewHelper.showViews(holder.eventLayout);
        // Event rows have no bottom bar, so the one left by an earlier bind is removed.
        ViewHelper.removeViews(holder.bottomLayout);

        // The community's link colour. It is used for the date text and for the YES and MAYBE
        // button backgrounds.
        int linkColor = ViewHelper.parseColor(AppModel.getInstance()
                                    .getCommunities()
                                    .getCurrentCommunity()
                                    .getLinkColor());

        final EventDateLabelPopulator populator = new EventDateLabelPopulator(holder.eventDateLabel);
        populator.populate(null, post.getEvent(), false);

        // All four views share one listener, so a tap anywhere on the event, the RSVP button
        // included, opens the post's detail screen rather than changing the response.
        ViewHelper.setOnclickToViews(
                new PostClickListener(post),
                holder.eventText,
                holder.eventLayout,
                holder.eventButton,
                holder.eventButtonText);

        holder.eventText.setTextAsHtml(post.postData.title);
        holder.eventDateTimeLabel.setText(post.getEvent().getEventDateAndTime());

        // Only a NO response greys the date; any other response, none included, uses the link
        // colour.
        if (post.getEvent().getResponse() == Event.Response.NO)
        {
            holder.eventDateTimeLabel.setTextColor(ViewHelper.getColor(R.color.grey_5));
        }
        else
        {
            holder.eventDateTimeLabel.setTextColor(linkColor);
        }

        // The button is removed when RSVP is off, so a recycled holder cannot keep one from an
        // earlier event.
        if (post.getEvent().getRsvpEnabled())
        {
            ViewHelper.showViews(holder.eventButton);

            // Reset on every bind because the default branch below sets grey_5; without the reset,
            // a reused holder would keep the grey text on a YES, NO or MAYBE button.
            holder.eventButtonText.setTextColor(ViewHelper.getColor(R.color.grey_7));

            switch (post.getEvent().getResponse())
            {
                case YES:
                    holder.eventButtonText.setText(R.string.going);
                    holder.eventButton.setBackgroundColor(linkColor);
                    break;
                case NO:
                    holder.eventButtonText.setText(R.string.not_going);
                    holder.eventButton.setBackgroundColor(ViewHelper.getColor(R.color.grey_5));
                    break;
                case MAYBE:
                    holder.eventButtonText.setText(R.string.maybe);
                    holder.eventButton.setBackgroundColor(linkColor);
                    break;
                // Any response other than YES, NO or MAYBE gets the inverted scheme: grey_5 text
                // on a grey_7 button.
                default:
                    holder.eventButtonText.setText(R.string.rsvp);
                    holder.eventButtonText.setTextColor(ViewHelper.getColor(R.color.grey_5));
                    holder.eventButton.setBackgroundColor(ViewHelper.getColor(R.color.grey_7));
                    break;
            }
        }
        else
        {
            ViewHelper.removeViews(holder.eventButton);
        }
    }

    private void bindPollPost(ViewHolder holder, Post post)
    {
        // voteLayout must be shown here because the tip and article binds remove it.
        ViewHelper.showViews(holder.pollLayout, holder.voteLayout);

        // The tag text is the POLL enum constant's name, upper-cased.
        TagPopulator.populate(holder.pollTypeTagLayout, MBApplication.getMainActivity().getResources(),
                              Post.Type.POLL.toString().toUpperCase(), true, false, 0);

        // Each icon's filled or outline form depends on whether the post id is a key in the user's
        // shared maps. Polls use the xsm icons, as tips do; articles use sm.
        if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(post.postData.id))
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_fill_xsm);
        }
        else
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_xsm);
        }
        if (AppModel.getInstance().getUser().commentedPostMap.containsKey(post.postData.id))
        {
            holder.commentImageView.setImageResource(R.drawable.comment_fill_xsm);
        }
        else
        {
            holder.commentImageView.setImageResource(R.drawable.comment_xsm);
        }
        if (AppModel.getInstance().getUser().answeredPostMap.containsKey(post.postData.id))
        {
            holder.voteImageView.setImageResource(R.drawable.check_fill_xsm);
        }
        else
        {
            holder.voteImageView.setImageResource(R.drawable.check_xsm);
        }
        switch (post.getPollType())
        {
            case SWIPE:
                holder.pollIconImageView.setImageResource(R.drawable.multchoice_poll);
                break;
            case CONTINUOUS:
                holder.pollIconImageView.setImageResource(R.drawable.hotcold_poll);
                break;
            case PERCENTAGE:
                holder.pollIconImageView.setImageResource(R.drawable.poll);
                break;
        }

        // Tinted after the image is set, so the tint applies to whichever poll icon was chosen.
        ColorPainter.paint(holder.pollIconImageView, R.color.grey_7);

        // Cheer toggles the cheer state; the comment, vote and body areas all open the detail
        // screen.
        holder.cheerLayout.setOnClickListener(new CheerClickListener(post.postData.id));
        holder.commentLayout.setOnClickListener(new PostClickListener(post));
        holder.voteLayout.setOnClickListener(new PostClickListener(post));
        holder.pollLayout.setOnClickListener(new PostClickListener(post));

        holder.pollTextView.setTextAsHtml(post.postData.title, true);
        holder.pollNameTextView.setText(post.postData.creator.getName());
        holder.pollAvatarImageView.load(post.postData.creator.avatarUrl);
        holder.commentTextView.setText(String.valueOf(post.postData.commentCount));
        holder.cheerTextView.setText(String.valueOf(post.postData.cheerCount));
        holder.voteTextView.setText(String.valueOf(post.getAnswersCount()));

        String communityColor = AppModel.getInstance().getCommunities().getCurrentCommunity().getBgColor();
        // Background order: the topic colour if it is not blank, else the community background
        // colour if it is not blank, else the layout's background is left as it was. Example: a
        // blank topic colour with a community colour set gives the community colour.
        if (!StringUtils.isBlank(post.postData.topic.color))
        {
            holder.pollLayout.setBackgroundColor(ViewHelper.parseColor(post.postData.topic.color));
        }
        else if (!StringUtils.isBlank(communityColor))
        {
            holder.pollLayout.setBackgroundColor(ViewHelper.parseColor(communityColor));
        }

        // Poll rows sit on a coloured background, so every counter uses the highlight colour and
        // the grey_7 tint.
        holder.cheerTextView.setTextColor(highlightColor);
        ColorPainter.paint(holder.cheerImageView, R.color.grey_7);

        holder.commentTextView.setTextColor(highlightColor);
        ColorPainter.paint(holder.commentImageView, R.color.grey_7);

        holder.voteTextView.setTextColor(highlightColor);
        ColorPainter.paint(holder.voteImageView, R.color.grey_7);
    }

    private void bindArticlePost(ViewHolder holder, Post post)
    {
        ViewHelper.showViews(holder.articleLayout);
        // Articles have no vote counter, and a holder reused from a poll would still show one.
        ViewHelper.removeViews(holder.voteLayout);
        
        // Articles use the larger sm icons.
        if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(post.postData.id))
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_fill_sm);
        }
        else
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_sm);
        }
        if (AppModel.getInstance().getUser().commentedPostMap.containsKey(post.postData.id))
        {
            holder.commentImageView.setImageResource(R.drawable.comment_fill_sm);
        }
        else
        {
            holder.commentImageView.setImageResource(R.drawable.comment_sm);
        }
        holder.cheerLayout.setOnClickListener(new CheerClickListener(post.postData.id));
        holder.commentLayout.setOnClickListener(new PostClickListener(post));
        holder.articleLayout.setOnClickListener(new PostClickListener(post));
        
        holder.articleTextView.setText(post.postData.title);
        holder.articleNameTextView.setText(post.postData.creator.getName());
        holder.articleAvatarImageView.load(post.postData.creator.avatarUrl);
        holder.commentTextView.setText(String.valueOf(post.postData.commentCount));
        holder.cheerTextView.setText(String.valueOf(post.postData.cheerCount));

        // The URL is passed through ImgixUtil with the pixel sizes of 194dp by 120dp, so the image
        // is fetched at that size.
        if (!post.postData.mainImageUrl.isEmpty())
        {

            holder.articleBackgroundImageView.load(ImgixUtil.generateImagePath(post.postData.mainImageUrl,
                    ViewHelper.getDimen(R.dimen.pixel_194dp),
                    ViewHelper.getDimen(R.dimen.pixel_120dp)));
        }

        // Counters sit on the plain article card, so they take the muted colour and the grey_5
        // tint.
        holder.cheerTextView.setTextColor(mutedColor);
        ColorPainter.paint(holder.cheerImageView, R.color.grey_5);

        holder.commentTextView.setTextColor(mutedColor);
        ColorPainter.paint(holder.commentImageView, R.color.grey_5);
    }

    private void bindTipPost(ViewHolder holder, Post post)
    {
        ViewHelper.showViews(holder.tipLayout);
        ViewHelper.removeViews(holder.voteLayout);
        
        if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(post.postData.id))
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_fill_xsm);
        }
        else
        {
            holder.cheerImageView.setImageResource(R.drawable.heart_xsm);
        }
        if (AppModel.getInstance().getUser().commentedPostMap.containsKey(post.postData.id))
        {
            holder.commentImageView.setImageResource(R.drawable.comment_fill_xsm);
        }
        else
        {
            holder.commentImageView.setImageResource(R.drawable.comment_xsm);
        }
        holder.cheerLayout.setOnClickListener(new CheerClickListener(post.postData.id));
        holder.commentLayout.setOnClickListener(new PostClickListener(post));
        holder.tipLayout.setOnClickListener(new PostClickListener(post));

        // The params object is changed in one of the two branches below, then set back on the
        // view, so the new margins take effect.
        RelativeLayout.LayoutParams textViewParams =
                (RelativeLayout.LayoutParams) holder.tipTextView.getLayoutParams();

        // With a link preview, the text keeps a 134dp bottom margin to leave room for the preview
        // card; without one, 44dp leaves room for the bottom bar only.
        if (!post.postData.embeddedLink.isEmpty())
        {
            textViewParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_10dp), 0,
                    ViewHelper.getDimen(R.dimen.pixel_10dp),
                    ViewHelper.getDimen(R.dimen.pixel_134dp));

            EmbeddedLinkData embeddedLink = post.postData.embeddedLink;
            // The preview shows the link's description, image, favicon and provider name.
            ViewHelper.showViews(holder.linkLayout);

            holder.linkTextView.setText(embeddedLink.description);
            holder.linkImageView.load(embeddedLink.imageUrl);
            holder.linkIconImageView.load(embeddedLink.faviconUrl);
            holder.linkSourceTextView.setText(embeddedLink.providerName);
        }
        else
        {
            textViewParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_10dp), 0,
                    ViewHelper.getDimen(R.dimen.pixel_10dp),
                    ViewHelper.getDimen(R.dimen.pixel_44dp));
            // Removed so that a holder reused from a tip with a link does not keep the old
            // preview.
            ViewHelper.removeViews(holder.linkLayout);
        }

        holder.tipTextView.setLayoutParams(textViewParams);
        // The text view has its own listener, so a tap on the text opens the detail screen through
        // openPostDetail rather than through the layout's PostClickListener.
        holder.tipTextView.setOnClickListener(view -> openPostDetail(post, view));
        // The second argument is true only when the post has a non-blank main image.
        holder.tipTextView.setTextAsHtml(post.postData.text,
                StringUtils.isNotBlank(post.postData.mainImageUrl));
        holder.tipNameTextView.setText(post.postData.creator.getName());
        holder.tipAvatarImageView.load(post.postData.creator.avatarUrl);
        holder.commentTextView.setText(String.valueOf(post.postData.commentCount));
        holder.cheerTextView.setText(String.valueOf(post.postData.cheerCount));

        // apply photo logic

        if (!StringUtils.isBlank(post.postData.mainImageUrl))
        {
            // With a photo, the image is loaded at 194dp by 285dp under a dark overlay, and the
            // text and counters switch to the light highlight colour. Without a photo, both views
            // are removed and the counters go muted, the text grey_3.
            ViewHelper.showViews(holder.tipBackgroundImageView, holder.tipDarkView);
            holder.tipBackgroundImageView.load(ImgixUtil.generateImagePath(post.postData.mainImageUrl,
                    ViewHelper.getDimen(R.dimen.pixel_194dp),
                    ViewHelper.getDimen(R.dimen.pixel_285dp)));

            holder.cheerTextView.setTextColor(highlightColor);
            ColorPainter.paint(holder.cheerImageView, R.color.grey_7);

            holder.commentTextView.setTextColor(highlightColor);
            ColorPainter.paint(holder.commentImageView, R.color.grey_7);
            
            holder.tipTextView.setTextColor(highlightColor);
            holder.tipNameTextView.setTextColor(highlightColor);
        }
        else
        {
            ViewHelper.removeViews(holder.tipBackgroundImageView, holder.tipDarkView);

            holder.cheerTextView.setTextColor(mutedColor);
            ColorPainter.paint(holder.cheerImageView, R.color.grey_5);

            holder.commentTextView.setTextColor(mutedColor);
            ColorPainter.paint(holder.commentImageView, R.color.grey_5);
            
            // grey_3 is looked up from resources on every bind, unlike the two colours cached as
            // fields.
            holder.tipTextView.setTextColor(MBApplication.getMainActivity().getResources().getColor(R.color.grey_3));
            holder.tipNameTextView.setTextColor(MBApplication.getMainActivity().getResources().getColor(R.color.grey_3));
        }
    }
    
    /**
     * Not static, so its callbacks can call notifyDataSetChanged on the adapter that created it.
     */
    class CheerClickListener implements View.OnClickListener
    {
        private long postId;

        private CheerClickListener(long postId)
        {
            this.postId = postId;
        }

        @Override
        public void onClick(View v)
        {
            // The cast turns the method reference into a raw Action1 for the success callback.
            Action1 onSuccess = (Action1<Object>) this::onCheerSuccess;
            Action1<CommandError> onError = this::onCheerFailure;

            // The toggle changes the shared map before the request is sent. The icon does not
            // change on tap, only when a callback rebinds the rows. Example: post 42 is not in the
            // map, so it is put and cheerPost is called; if that fails, onCheerFailure finds 42
            // and removes it.
            if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(postId))
            {
                AppModel.getInstance().getUser().cheeredPostMap.remove(postId);
                NetworkPresenter.unCheerPost(null, postId, onSuccess, onError);
            }
            else
            {
                AppModel.getInstance().getUser().cheeredPostMap.put(postId, true);
                NetworkPresenter.cheerPost(null, postId, onSuccess, onError);
            }
        }

        void onCheerSuccess( Object data )
        {
            // Rebinds every row, so each icon is redrawn from the updated map.
            notifyDataSetChanged();
        }

        void onCheerFailure( CommandError commandError )
        {
            // Failure restores the cheered map to its state before the tap, then rebinds every row.
            if (AppModel.getInstance().getUser().cheeredPostMap.containsKey(postId))
            {
                AppModel.getInstance().getUser().cheeredPostMap.remove(postId);
            }
            else
            {
                AppModel.getInstance().getUser().cheeredPostMap.put(postId, true);
            }
            // Rebinding is needed here too, since onClick itself never redrew the row.
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up every section's views once per inflated row; binds then only show, hide and fill
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public final RelativeLayout                  tipLayout;
        public final RelativeLayout                  pollLayout;
        public final RelativeLayout                  eventLayout;
        public final RelativeLayout                  articleLayout;
        public final CustomTextView                  tipTextView;
        public final CustomTextView                  tipNameTextView;
        public final AsyncCircularImageView          tipAvatarImageView;
        public final AsyncImageView                  tipBackgroundImageView;
        public final View                            tipDarkView;
        public final RelativeLayout                  linkLayout;
        public final AsyncImageView                  linkImageView;
        public final CustomTextView                  linkTextView;
        public final AsyncImageView                  linkIconImageView;
        public final CustomTextView                  linkSourceTextView;
        public final CustomTextView                  pollTextView;
        public final CustomTextView                  pollNameTextView;
        public final AsyncCircularImageView          pollAvatarImageView;
        public final ImageView                       pollIconImageView;
        public final RelativeLayout                  pollTypeTagLayout;
        public final CustomTextView                  articleTextView;
        public final CustomTextView                  articleNameTextView;
        public final AsyncCircularImageView          articleAvatarImageView;
        public final AsyncImageView                  articleBackgroundImageView;

        public final FrameLayout                     eventDateLabel;
        public final CustomTextView                  eventDateTimeLabel;
        public final CustomTextView                  eventText;
        public final RelativeLayout                  eventButton;
        public final CustomTextView                  eventButtonText;

        public final LinearLayout                    commentLayout;
        public final CustomTextView                  commentTextView;
        public final ImageView                       commentImageView;
        public final LinearLayout                    cheerLayout;
        public final CustomTextView                  cheerTextView;
        public final ImageView                       cheerImageView;
        public final LinearLayout                    voteLayout;
        public final CustomTextView                  voteTextView;
        public final ImageView                       voteImageView;
        public final LinearLayout                    moreLayout;

        public final RelativeLayout                  bottomLayout;

        public ViewHolder(View v)
        {
            super(v);

            tipLayout = (RelativeLayout) v.findViewById(R.id.tip_layout);
            pollLayout = (RelativeLayout) v.findViewById(R.id.poll_layout);
            eventLayout = (RelativeLayout) v.findViewById(R.id.event_layout);
            articleLayout = (RelativeLayout) v.findViewById(R.id.article_layout);

            tipTextView = (CustomTextView) v.findViewById(R.id.tip_text_view);
            tipNameTextView = (CustomTextView) v.findViewById(R.id.tip_name_text_view);
            tipAvatarImageView =
                    (AsyncCircularImageView) v.findViewById(R.id.tip_avatar_image_view);
            tipBackgroundImageView = (AsyncImageView) v.findViewById(R.id.tip_image_view);
            tipDarkView = v.findViewById(R.id.tip_dark_view);

            linkLayout = (RelativeLayout) v.findViewById(R.id.link_layout);
            linkImageView = (AsyncImageView) v.findViewById(R.id.link_imageview);
            linkTextView = (CustomTextView) v.findViewById(R.id.link_textview);
            linkIconImageView = (AsyncImageView) v.findViewById(R.id.link_icon_imageview);
            linkSourceTextView = (CustomTextView) v.findViewById(R.id.link_source_textview);

            pollTextView = (CustomTextView) v.findViewById(R.id.poll_text_view);
            pollNameTextView = (CustomTextView) v.findViewById(R.id.poll_name_text_view);
            pollAvatarImageView =
                    (AsyncCircularImageView) v.findViewById(R.id.poll_avatar_image_view);
            pollIconImageView = (ImageView) v.findViewById(R.id.poll_icon_image_view);
            pollTypeTagLayout = (RelativeLayout) v.findViewById(R.id.poll_type_tag_layout);

            articleTextView = (CustomTextView) v.findViewById(R.id.article_text_view);
            articleNameTextView = (CustomTextView) v.findViewById(R.id.article_name_text_view);
            articleAvatarImageView =
                    (AsyncCircularImageView) v.findViewById(R.id.article_avatar_image_view);
            articleBackgroundImageView = (AsyncImageView) v.findViewById(R.id.article_image_view);

            eventDateLabel = (FrameLayout) v.findViewById(R.id.event_date_label);
            eventDateTimeLabel = (CustomTextView) v.findViewById(R.id.event_date_time_label);
            eventText = (CustomTextView) v.findViewById(R.id.event_text);
            eventButton = (RelativeLayout) v.findViewById(R.id.event_button);
            eventButtonText = (CustomTextView) v.findViewById(R.id.event_button_text);

            commentLayout = (LinearLayout) v.findViewById(R.id.comment_layout);
            // The comment, cheer and vote layouts each contain children with the same two ids.
            // Each lookup is therefore made inside its own parent layout, since a lookup on the
            // whole row would return the first match.
            commentTextView = (CustomTextView) commentLayout.findViewById(R.id.text_image_textview);
            commentImageView = (ImageView) commentLayout.findViewById(R.id.text_image_imageview);

            cheerLayout = (LinearLayout) v.findViewById(R.id.cheer_layout);
            cheerTextView = (CustomTextView) cheerLayout.findViewById(R.id.text_image_textview);
            cheerImageView = (ImageView) cheerLayout.findViewById(R.id.text_image_imageview);

            voteLayout = (LinearLayout) v.findViewById(R.id.vote_layout);
            voteTextView = (CustomTextView) voteLayout.findViewById(R.id.text_image_textview);
            voteImageView = (ImageView) voteLayout.findViewById(R.id.text_image_imageview);

            // The tile shown for the extra last row when the group has more results.
            moreLayout = (LinearLayout) v.findViewById(R.id.more_layout);

            // Holds the comment, cheer and vote counters. Event rows and the "more" tile remove
            // it.
            bottomLayout = (RelativeLayout) v.findViewById(R.id.bottom_layout);
        }
    }
}
