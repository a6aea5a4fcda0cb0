/*
 * Fills prebuilt Android layouts and view holders with data taken from the shared app model, so
 * screens can reuse one styling routine per kind of row, chip or card. Every method is static, and
 * most read the current user and community through AppModel.getInstance() and strings, colors and
 * dimensions through MBApplication. The chip builders share one pattern: clear the target
 * FlowLayout, inflate one chip per list item, let TagPopulator style it, add it, and only then
 * adjust its margins. Click listeners hand off to small static helpers that open a fragment on the
 * main activity, call AppPresenter, open a browser, or run one of two caller-supplied actions.
 */
package com.syrino.android.views.populators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Community;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Post;
import com.syrino.android.models.data.SpaceInfo;
import com.syrino.android.models.data.Tag;
import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.User;
import com.syrino.android.models.json.data.CircleData;
import com.syrino.android.models.json.data.EmbeddedLinkData;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.presenters.utils.Log;
import com.syrino.android.views.fragments.FeedDetailFragment;
import com.syrino.android.views.fragments.FilteredFeedFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.TopicsFollowFragment;
import com.syrino.android.views.holders.CirclePrivateTagViewHolder;
import com.syrino.android.views.holders.EventViewHolder;
import com.syrino.android.views.holders.LinkViewHolder;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apmem.tools.layouts.FlowLayout;

import rx.functions.Action0;

public class GeneralViewPopulator
{
  /**
   * Simple class name, used as the log tag when a circle access command reports an error.
   */
  private static final String logTag = GeneralViewPopulator.class.getSimpleName();

  public static void populateSettingItem(RelativeLayout layout, int titleResourceId, int bgResourceId)
  {
    ((CustomTextView) layout.findViewById(R.id.item_text_view)).setText(MBApplication.getResource().getString(titleResourceId));
    ImageView imageView = (ImageView) layout.findViewById(R.id.icon_image_view);
    imageView.setImageResource(bgResourceId);
    // Tints the icon a mid grey, so every settings row shares one icon color whatever the
    // drawable's own colors are.
    ColorPainter.paint(imageView, R.color.grey_5);
  }

  /**
   * Shows the current community, not a community passed in, so the caller must make sure AppModel
   * already holds one; active selects the darker text palette, and showAmbassadorProgramIfEnabled
   * lets a screen suppress the ambassador row even when the community enables it.
   */
  public static void populateNetworkSettingItem(RelativeLayout layout, boolean active, boolean showAmbassadorProgramIfEnabled)
  {
    CustomTextView networkNameTextView = (CustomTextView) layout.findViewById(R.id.network_name_text_view);
    CustomTextView networkSubtitleTextView = (CustomTextView) layout.findViewById(R.id.network_subtitle_text_view);
    CustomTextView networkDescTextView = (CustomTextView) layout.findViewById(R.id.network_description_text_view);
    CustomTextView networkMemberCountTextView = (CustomTextView) layout.findViewById(R.id.network_member_count_text_view);
    CustomTextView memberTextView = (CustomTextView) layout.findViewById(R.id.members_text_view);
    View bottomLine = layout.findViewById(R.id.bottom_line);
    CustomTextView inviteTextView = (CustomTextView) layout.findViewById(R.id.invite_text_view);
    LinearLayout inviteLayout = (LinearLayout) layout.findViewById(R.id.invite_layout);
    LinearLayout ambassadorLayout = (LinearLayout) layout.findViewById(R.id.ambassador_layout);
    ImageView imageView = (ImageView) layout.findViewById(R.id.invite_image_view);

    AsyncCircularImageView avatarImageView = (AsyncCircularImageView) layout.findViewById(R.id.icon_imageview);

    Community currentCommunity = AppModel.getInstance().getCommunities().getCurrentCommunity();

    avatarImageView.load(currentCommunity.getLogoUrl());
    networkNameTextView.setText(currentCommunity.getName());
    networkSubtitleTextView.setText(currentCommunity.getSubtitle());
    networkDescTextView.setText(currentCommunity.getDescription());
    // Formats the count with the grouping rules of the layout's locale, so 12345 members shows as
    // "12,345" in an English locale and "12.345" in a German one.
    networkMemberCountTextView.setText(NumberFormat.getNumberInstance(layout.getResources().getConfiguration().locale).format(currentCommunity.getMemberCount()));

    if (active)
    {
      networkNameTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_7));
      networkSubtitleTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_7));
      networkDescTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_5));
      networkMemberCountTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_7));
      memberTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_5));
      inviteTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_7));
      ColorPainter.paint(imageView, R.color.grey_7);
      // The active card drops its bottom divider, while the inactive branch below shows it again;
      // both branches set it explicitly because a recycled layout may hold the other state.
      ViewHelper.removeViews(bottomLine);
    }
    else
    {
      networkNameTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_2));
      networkSubtitleTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_2));
      networkDescTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_4));
      networkMemberCountTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_2));
      memberTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_4));
      inviteTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_4));
      ColorPainter.paint(imageView, R.color.grey_4);
      ViewHelper.showViews(bottomLine);
    }

    // Hides both footers first, so exactly one of them ends up visible after the branch below,
    // whatever a previous call left behind.
    ViewHelper.removeViews(inviteLayout, ambassadorLayout);

    if (currentCommunity.isAmbassadorEnabled() && showAmbassadorProgramIfEnabled)
    {
      ViewHelper.showViews(ambassadorLayout);

      AsyncImageView ambassadorImageView = (AsyncImageView) layout.findViewById(R.id.ambassador_invite_image_view);
      CustomTextView ambassadorTextView = (CustomTextView) layout.findViewById(R.id.ambassador_invite_text_view);

      User user = AppModel.getInstance().getUser();

      // An ambassador sees the badge for their current level; everyone else sees the community's
      // generic program image, with a transparent placeholder while either loads.
      if (user.isAmbassador())
      {
        ambassadorImageView.load(user.getCurrentAmbassadorLevel().getImageURLString(), R.color.transparent);
      }
      else
      {
        ambassadorImageView.load(currentCommunity.getData().ambassadorProgram.imageUrl, R.color.transparent);
      }

      ambassadorTextView.setText(user.getAmbassadorStatusText());
    }
    else
    {
      ViewHelper.showViews(inviteLayout);
    }
  }

  public static void populateSignUpProfileView(RelativeLayout layout)
  {
    ImageView plusImageView = (ImageView) layout.findViewById(R.id.plus_image_view);
    // The plus badge's background is a GradientDrawable shape, and it is recolored in place rather
    // than replaced.
    ColorPainter.paint((GradientDrawable) plusImageView.getBackground(), R.color.grey_5);

    CircleImageView avatarImageView = (CircleImageView) layout.findViewById(R.id.avatar_image_view);
    Bitmap bitmap = AppModel.getInstance().getUser().getConfig().avatarBmp;

    // With no avatar bitmap in the user's config, the view keeps its layout defaults and the plus
    // badge stays as it was.
    if (bitmap != null)
    {
      avatarImageView.setImageBitmap(bitmap);
      plusImageView.setVisibility(View.GONE);
    }
  }

  /**
   * Rebuilds the chip list from scratch on each call; a null list leaves the layout empty, and
   * showPlusBtn appends one extra add chip after the topics.
   */
  public static void popuateTopicsLayout(FlowLayout flowLayout, List<Topic> usersTopics, boolean showPlusBtn)
  {
    // Clearing first keeps repeated calls from stacking duplicate chips.
    flowLayout.removeAllViews();

    if (usersTopics != null)
    {
      // The main activity's inflater is used, so chips take the activity theme.
      LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for (Topic topic : usersTopics)
      {
        // Inflated with no parent, so the chip has no layout params until addView gives it the
        // FlowLayout's defaults; that is why the params are read and cast only after the chip is
        // added.
        View topicTextLayout = inflater.inflate(R.layout.tag_text_profile_layout, null, false);
        TagPopulator.populate(topicTextLayout, MBApplication.getResource(), topic.getTopicName(), true, true, topic.getColor(), R.dimen.pixel_18dp);
        flowLayout.addView(topicTextLayout);
        topicTextLayout.setOnClickListener(view -> openTopicFeed(topic, view));
        FlowLayout.LayoutParams gridLayoutParams = (FlowLayout.LayoutParams) topicTextLayout.getLayoutParams();
        // Edits the params object the FlowLayout now holds, so the 10dp top and 15dp right spacing
        // applies on its next layout pass.
        gridLayoutParams.setMargins(0, ViewHelper.getDimen(R.dimen.pixel_10dp), ViewHelper.getDimen(R.dimen.pixel_15dp), 0);
      }

      if (showPlusBtn)
      {
        View topicTextLayout = inflater.inflate(R.layout.tag_text_profile_layout, null, false);
        // The add chip reuses the tag layout with empty text and color 0, then swaps its text view
        // for the white plus icon.
        TagPopulator.populate(topicTextLayout, MBApplication.getResource(), "", true, false, 0, R.dimen.pixel_18dp);
        ViewHelper.removeViews(topicTextLayout.findViewById(R.id.tag_textview));
        ImageView imageView = (ImageView) topicTextLayout.findViewById(R.id.add_image_view);
        ViewHelper.showViews(imageView);
        ColorPainter.paint(imageView, R.color.white);
        flowLayout.addView(topicTextLayout);
        FlowLayout.LayoutParams gridLayoutParams = (FlowLayout.LayoutParams) topicTextLayout.getLayoutParams();
        // The add chip gets a 10dp right margin, not the 15dp used between topic chips.
        gridLayoutParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), 0);

        // Only the icon is clickable here, not the whole chip as for topics.
        imageView.setOnClickListener(view -> openTopicsFollow(view));
      }
    }
  }


  static void openTopicFeed(Topic topic, View view)
  {
    // Wraps the topic in a SpaceInfo so the filtered feed shows that topic's posts.
    MBApplication.getMainActivity().showFragment(FilteredFeedFragment.newInstance(new SpaceInfo(topic)));
  }

  static void openTopicsFollow(View view)
  {
    TopicsFollowFragment fragment = new TopicsFollowFragment();
    MBApplication.getMainActivity().showFragment(fragment);
  }

  /**
   * Public circles get a plain chip; the others get the same chip with a lock drawable. Tapping a
   * chip asks AppPresenter for access to that circle on behalf of mbFragment.
   */
  public static void populateProfileCirclesLayout(MBFragment mbFragment, FlowLayout flowLayout, final List<CircleData> usersCircles)
  {
    flowLayout.removeAllViews();

    if (usersCircles != null)
    {
      LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for (CircleData circle : usersCircles)
      {
        View topicTextLayout = inflater.inflate(R.layout.tag_text_profile_layout, null, false);
        if (circle.isPublic)
        {
          // The circle's background color arrives as a string and is parsed into a color int for
          // the chip.
          TagPopulator.populate(topicTextLayout, MBApplication.getResource(), circle.name, true, true, ViewHelper.parseColor(circle.bgColor), R.dimen.pixel_18dp);
        }
        else
        {
          TagPopulator.populate(topicTextLayout, MBApplication.getResource(), circle.name, true, true, ViewHelper.parseColor(circle.bgColor), R.dimen.pixel_18dp, R.drawable.lock);
        }
        flowLayout.addView(topicTextLayout);
        topicTextLayout.setOnClickListener(view -> openCircle(mbFragment, circle, view));

        FlowLayout.LayoutParams gridLayoutParams = (FlowLayout.LayoutParams) topicTextLayout.getLayoutParams();
        gridLayoutParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_15dp), 0);
      }
    }
  }

  static void openCircle(MBFragment fragment, CircleData circle, View view)
  {
    // Success needs no extra work here; a failed command is only logged as a warning.
    AppPresenter.accessCircle(fragment, circle.id, () -> doNothing(), error -> logCommandError(error));
  }

  static void doNothing()
  {
    //Not doing anything here yet
  }

  static void logCommandError(CommandError error)
  {
    Log.w(logTag, error );
  }

  /**
   * Builds a pickable chip list in the post layout. Each chip carries its CircleData as the view
   * tag, so the one shared listener can tell which circle was tapped through view.getTag().
   */
  public static void popuateCirclesSelectLayout(FlowLayout flowLayout, List<CircleData> listCircle, long selectedCircleId, View.OnClickListener onClickListener)
  {
    flowLayout.removeAllViews();

    if (listCircle != null)
    {
      LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for (CircleData circle : listCircle)
      {
        View topicTextLayout = inflater.inflate(R.layout.tag_text_post_layout, null, false);
        // The final flag marks the chip whose id equals selectedCircleId, so at most one chip is
        // shown selected unless ids repeat; passing an id that matches nothing leaves all chips
        // unselected.
        TagPopulator.populate(topicTextLayout, MBApplication.getResource(), circle.name, true, true, ViewHelper.parseColor(circle.bgColor), R.dimen.pixel_18dp, circle.id == selectedCircleId);
        flowLayout.addView(topicTextLayout);
        FlowLayout.LayoutParams gridLayoutParams = (FlowLayout.LayoutParams) topicTextLayout.getLayoutParams();
        gridLayoutParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_15dp), 0);
        topicTextLayout.setTag(circle);
        topicTextLayout.setOnClickListener(onClickListener);
      }
    }
  }

  /**
   * Same as the circle picker but for topics: the Topic is stored as the view tag and the selected
   * chip is the one whose topicData.id equals selectedTopicId.
   */
  public static void popuateTopicsSelectLayout(FlowLayout flowLayout, List<Topic> listTopics, int selectedTopicId, View.OnClickListener onClickListener)
  {
    flowLayout.removeAllViews();

    if (listTopics != null)
    {
      LayoutInflater inflater = (LayoutInflater) MBApplication.getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      for (Topic topic : listTopics)
      {
        View topicTextLayout = inflater.inflate(R.layout.tag_text_post_layout, null, false);
        TagPopulator.populate(topicTextLayout, MBApplication.getResource(), topic.getTopicName(), true, true, topic.getColor(), R.dimen.pixel_18dp, topic.topicData.id == selectedTopicId);

        flowLayout.addView(topicTextLayout);

        FlowLayout.LayoutParams gridLayoutParams = (FlowLayout.LayoutParams) topicTextLayout.getLayoutParams();
        gridLayoutParams.setMargins(0, (int) MBApplication.getResource().getDimension(R.dimen.pixel_10dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_15dp), 0);
        topicTextLayout.setTag(topic);
        topicTextLayout.setOnClickListener(onClickListener);
      }
    }
  }

  public static void populateSpinner(ProgressBar spinner, int spinnerColor)
  {
    // mutate() gives this call its own copy of the drawable's state, so recoloring the gradient
    // does not change the shared loading_circle used by other spinners.
    RotateDrawable rotateDrawable = (RotateDrawable) MBApplication.getContext().getResources().getDrawable(R.drawable.loading_circle).mutate();
    GradientDrawable gradientDrawable = (GradientDrawable) rotateDrawable.getDrawable();
    // The sweep fades from transparent to spinnerColor, which must be a color resource id, not a
    // color value.
    gradientDrawable.setColors(new int[]{MBApplication.getResource().getColor(android.R.color.transparent), MBApplication.getResource().getColor(spinnerColor)});
    spinner.setIndeterminateDrawable(rotateDrawable);
  }

  /**
   * linkSize picks the outer margins: MODE_SIMPLE and MODE_COMPOSE have their own, and any other
   * value uses the default set. The 330dp card is placed below the view with id lastContentTextId.
   */
  public static void populateLinkView(MBFragment fragment, int linkSize, LinkViewHolder linkViewHolder, EmbeddedLinkData embeddedLinkData, int lastContentTextId)
  {
    RelativeLayout.LayoutParams linkLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  (int) MBApplication.getResource().getDimension(R.dimen.pixel_330dp));
    if (linkSize == BaseFeedPopulator.MODE_SIMPLE)
    {
      linkLayoutParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_25dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_55dp));
    }
    else if (linkSize == BaseFeedPopulator.MODE_COMPOSE)
    {
      // Compose mode uses a negative 35dp top margin, pulling the card up into the space above it.
      linkLayoutParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_neg_35dp), ViewHelper.getDimen(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_15dp));
    }
    else
    {
      linkLayoutParams.setMargins((int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), ViewHelper.getDimen(R.dimen.pixel_40dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp), (int) MBApplication.getResource().getDimension(R.dimen.pixel_20dp));
    }
    linkLayoutParams.addRule(RelativeLayout.BELOW, lastContentTextId);

    linkViewHolder.linkLayout.setLayoutParams(linkLayoutParams);

    RelativeLayout.LayoutParams linkImageViewParams = null;
    RelativeLayout.LayoutParams linkDescriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // Description params start with 10dp sides, 7dp top and 34dp bottom; each branch below adds
    // its own BELOW rule or leaves it unset.
    linkDescriptionParams.setMargins(ViewHelper.getDimen(R.dimen.pixel_10dp), ViewHelper.getDimen(R.dimen.pixel_7dp), ViewHelper.getDimen(R.dimen.pixel_10dp), ViewHelper.getDimen(R.dimen.pixel_34dp));

    // Three layouts follow. A photo without a description fills the card with the image. A photo
    // with a description gets a 250dp image and two lines of text below it. Any other media type,
    // video included, gets a 165dp image, a title, and four description lines below the title.
    if ("photo".equals(embeddedLinkData.mediaType))
    {
      ViewHelper.removeViews(linkViewHolder.linkTitleTextView, linkViewHolder.linkPlayImageView);

      if (StringUtils.isBlank(embeddedLinkData.description))
      {
        linkImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ViewHelper.removeViews(linkViewHolder.linkDescriptionTextView);
      }
      else
      {
        linkImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewHelper.getDimen(R.dimen.pixel_250dp));
        ViewHelper.showViews(linkViewHolder.linkDescriptionTextView);
        linkDescriptionParams.addRule(RelativeLayout.BELOW, R.id.link_imageview);
        linkViewHolder.linkDescriptionTextView.setMaxLines(2);
      }
    }
    else
    {
      // Video differs from other non-photo links only by the play overlay.
      if ("video".equals(embeddedLinkData.mediaType))
      {
        ViewHelper.showViews(linkViewHolder.linkPlayImageView);
      }
      else
      {
        ViewHelper.removeViews(linkViewHolder.linkPlayImageView);
      }

      ViewHelper.showViews(linkViewHolder.linkTitleTextView, linkViewHolder.linkDescriptionTextView);
      linkImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewHelper.getDimen(R.dimen.pixel_165dp));
      linkDescriptionParams.addRule(RelativeLayout.BELOW, R.id.link_title_textview);
      linkViewHolder.linkDescriptionTextView.setMaxLines(4);
    }
    linkViewHolder.linkImageView.setLayoutParams(linkImageViewParams);

    // Only a captioned photo is letterboxed inside its bounds; every other case crops to fill the
    // image area.
    if ("photo".equals(embeddedLinkData.mediaType) && StringUtils.isNotBlank(embeddedLinkData.description))
    {
      linkViewHolder.linkImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      linkViewHolder.linkImageView.setAdjustViewBounds(true);
    }
    else
    {
      linkViewHolder.linkImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      linkViewHolder.linkImageView.setAdjustViewBounds(false);
    }

    linkViewHolder.linkDescriptionTextView.setLayoutParams(linkDescriptionParams);

    // The image shows grey_7 as its placeholder color while it loads.
    linkViewHolder.linkImageView.load(embeddedLinkData.imageUrl, R.color.grey_7);
    linkViewHolder.linkTitleTextView.setText(embeddedLinkData.title);
    linkViewHolder.linkDescriptionTextView.setText(embeddedLinkData.description);

    // A blank favicon URL hides the icon instead of loading an empty address.
    if (StringUtils.isBlank(embeddedLinkData.faviconUrl))
    {
      ViewHelper.removeViews(linkViewHolder.linkIconImageView);
    }
    else
    {
      ViewHelper.showViews(linkViewHolder.linkIconImageView);
      linkViewHolder.linkIconImageView.load(embeddedLinkData.faviconUrl);
    }

    linkViewHolder.linkSourceTextView.setText(embeddedLinkData.providerName);

    // The whole card opens the link's url in a browser through the main activity.
    linkViewHolder.linkLayout.setOnClickListener(view -> openLinkInBrowser(embeddedLinkData, view));
  }

  static void openLinkInBrowser(EmbeddedLinkData data, View view)
  {
    MBApplication.getMainActivity().openUrlInBrowser(data.url);
  }

  /**
   * With applyColor the label takes the circle's own color on a white_alpha44 background;
   * otherwise it uses fixed greys. circle.privacy must be non-null, since equalsIgnoreCase is
   * called on it.
   */
  public static void populateCirclePrivateTag(CircleData circle, CirclePrivateTagViewHolder viewHolder, boolean applyColor)
  {
    if (applyColor)
    {
      viewHolder.privateLabelImageView.setColorFilter(ViewHelper.parseColor(circle.bgColor));
      viewHolder.privateLabelTextView.setTextColor(ViewHelper.parseColor(circle.bgColor));
      ColorPainter.paint((GradientDrawable) viewHolder.privateLabelLayout.getBackground(), R.color.white_alpha44);
    }
    else
    {
      ColorPainter.paint(viewHolder.privateLabelImageView, R.color.grey_7);
      viewHolder.privateLabelTextView.setTextColor(ViewHelper.getColor(R.color.grey_7));
      ColorPainter.paint((GradientDrawable) viewHolder.privateLabelLayout.getBackground(), R.color.grey_3);
    }
    int resourceId;
    // Only "private", in any letter case, gets the private label; every other privacy value is
    // shown as secret.
    if (circle.privacy.equalsIgnoreCase("private"))
    {
      resourceId = R.string.private_text;
    }
    else
    {
      resourceId = R.string.secret;
    }
    // The label text is upper-cased with the default locale.
    viewHolder.privateLabelTextView.setText(MBApplication.getResource().getString(resourceId).toUpperCase());
  }

  /**
   * Adds two header chips: first the space, then the tag. Both share one LayoutParams instance,
   * 30dp high with a 15dp right margin. Titles are cut to 35 characters by StringUtils.abbreviate,
   * ellipsis included.
   */
  public static void populateSpaceHeaderTags(LinearLayout linearLayout, LayoutInflater inflater, SpaceInfo spaceInfo, Tag tag, Action0 actionClick, Action0 actionAltClick)
  {
    LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewHelper.getDimen(R.dimen.pixel_30dp));
    spaceLayoutParams.setMargins(0, 0, ViewHelper.getDimen(R.dimen.pixel_15dp), 0);

    View spaceTextLayout = inflater.inflate(R.layout.feed_header_tag_text_layout, null, false);
    spaceTextLayout.setLayoutParams(spaceLayoutParams);
    TagPopulator.populate(spaceTextLayout, MBApplication.getResource(), StringUtils.abbreviate(spaceInfo.getSpaceTitle(), 35), true, true, spaceInfo.getBgColor(), spaceInfo.isPrivate());
    // The tag must be set before bindTagActions, which reads it once at bind time to decide how
    // taps are routed.
    spaceTextLayout.setTag(spaceInfo);
    bindTagActions(spaceTextLayout, actionClick, actionAltClick);
    linearLayout.addView(spaceTextLayout);

    View topicTextLayout;

    // This chip gets no view tag, so its listeners see null and take the non-space routing in
    // dispatchTagAction.
    topicTextLayout = inflater.inflate(R.layout.feed_header_tag_text_layout, null, false);
    topicTextLayout.setLayoutParams(spaceLayoutParams);
    // The tag chip is colored only when the tag reports a color.
    TagPopulator.populate(topicTextLayout, MBApplication.getResource(), StringUtils.abbreviate(tag.tagData.name, 35), true, tag.isColorAvailable(), tag.getColor(), tag.isPrivate());
    bindTagActions(topicTextLayout, actionClick, actionAltClick);
    linearLayout.addView(topicTextLayout);
  }

  /**
   * Puts the body tap on the text view and the remove tap on the remove frame, and captures the
   * view tag as it stands when this runs.
   */
  private static void bindTagActions(View layout, Action0 actionClick, Action0 actionAltClick)
  {
    Object tagObject = layout.getTag();
    CustomTextView tagText = (CustomTextView) layout.findViewById(R.id.tag_textview);
    FrameLayout removeLayout = (FrameLayout) layout.findViewById(R.id.remove_layout);
    tagText.setOnClickListener(view -> handleTagClick(tagObject, actionClick, actionAltClick, view));
    removeLayout.setOnClickListener(view -> handleTagRemoveClick(tagObject, actionClick, actionAltClick, view));
  }

  static void handleTagClick(Object tagObject, Action0 actionClick, Action0 actionAltClick, View view)
  {
    dispatchTagAction(tagObject, false, actionClick, actionAltClick);
  }

  static void handleTagRemoveClick(Object tagObject, Action0 actionClick, Action0 actionAltClick, View view)
  {
    dispatchTagAction(tagObject, true, actionClick, actionAltClick);
  }

  /**
   * The two actions swap roles by chip kind. On the space chip a body tap runs actionClick and
   * remove runs actionAltClick. On any other chip, including one with a null tag, a body tap runs
   * actionAltClick and remove runs actionClick.
   */
  private static void dispatchTagAction(Object tagObject, boolean removeAction, Action0 actionClick, Action0 actionAltClick)
  {
    if (tagObject instanceof SpaceInfo)
    {
      if (removeAction)
      {
        actionAltClick.call();
      }
      else
      {
        actionClick.call();
      }
    }
    else
    {
      if (removeAction)
      {
        actionClick.call();
      }
      else
      {
        actionAltClick.call();
      }
    }
  }

  /**
   * The followed state comes only from the current user's followedMemberMap keyed by member id; a
   * followed member gets a filled grey_3 background and a filled star, others an outlined shape
   * and a hollow star.
   */
  public static void populateMemberFollowLayout(long memberId, RelativeLayout memberFollowLayout)
  {
    CustomTextView followTextView = (CustomTextView) memberFollowLayout.findViewById(R.id.follow_textview);
    ImageView followImageView = (ImageView) memberFollowLayout.findViewById(R.id.follow_imageview);
    if (AppModel.getInstance().getUser().followedMemberMap.containsKey(memberId))
    {
      memberFollowLayout.setBackground(MBApplication.getResource().getDrawable(R.drawable.round_large_corner_rectangle_fill));
      // Recolors the background just set; setBackground must come first so the paint reaches the
      // new drawable.
      ColorPainter.paint((GradientDrawable) memberFollowLayout.getBackground(), R.color.grey_3);
      followTextView.setText(MBApplication.getResource().getString(R.string.following));
      followTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_1));
      followImageView.setImageResource(R.drawable.star_fill);
      ColorPainter.paint(followImageView, R.color.grey_1);
    }
    else
    {
      memberFollowLayout.setBackground(MBApplication.getResource().getDrawable(R.drawable.round_large_corner_rectangle));
      followTextView.setText(MBApplication.getResource().getString(R.string.follow));
      followTextView.setTextColor(MBApplication.getResource().getColor(R.color.grey_4));
      followImageView.setImageResource(R.drawable.star);
      ColorPainter.paint(followImageView, R.color.grey_4);
    }
  }

  /**
   * All four int arguments are resource ids: two colors for the left and right background halves,
   * a drawable for the icon and a string for the title.
   */
  public static void populateLoginButton(RelativeLayout layout, int bgResource, int bgForegroundResource, int iconResource, int nameResource)
  {
    ImageView leftBgImageView = (ImageView) layout.findViewById(R.id.left_bg);
    ImageView rightBgImageView = (ImageView) layout.findViewById(R.id.right_bg);
    ImageView iconImageView = (ImageView) layout.findViewById(R.id.icon_imageview);
    CustomTextView titleTextView = (CustomTextView) layout.findViewById(R.id.title_textview);

    ColorPainter.paint(leftBgImageView, bgResource);
    ColorPainter.paint(rightBgImageView, bgForegroundResource);
    iconImageView.setImageResource(iconResource);
    titleTextView.setText(MBApplication.getResource().getString(nameResource));
  }

  public static void populateEventListItemView(EventViewHolder eventViewHolder, Post post, MBFragment fragment)
  {
    eventViewHolder.datePilePopulator.populate(fragment, post.getEvent(), false);
    // The event time uses the current community's background color, parsed from its string form.
    eventViewHolder.eventTimeTextView.setTextColor(ViewHelper.parseColor(AppModel.getInstance().getCommunities().getCurrentCommunity().getBgColor()));
    eventViewHolder.eventTimeTextView.setText(post.getEvent().getEventDateAndTime());
    // The title and the holder's whole content view both open the post's detail screen.
    ViewHelper.setOnclickToViews(view -> openPostDetail(post, view), eventViewHolder.eventTitleTextView, eventViewHolder.getContentView());
    eventViewHolder.eventTitleTextView.setTextAsHtml(post.postData.title);
  }

  static void openPostDetail(Post post, View view)
  {
    // Wraps the post in a FeedCard, since the detail fragment is built from a card, not a bare
    // post.
    MBApplication.getMainActivity().showFragment(FeedDetailFragment.newInstance(new FeedCard(post), false));
  }

}
