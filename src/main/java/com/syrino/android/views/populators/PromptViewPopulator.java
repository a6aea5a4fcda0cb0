/*
 * Binds the prompt carried by a feed card. Depending on the prompt's type and item, it shows a
 * different subset of the prompt layout's views, hands suggested-member prompts to a face-explore
 * populator, or fills a generic card from the prompt's own texts, image and colour. The caller's
 * profile, tag and bottom populators are hidden for every bind. Clickable views carry their Prompt
 * as a view tag and share one listener, onPromptClicked(). That listener either resolves a generic
 * prompt's deep link behind a loading dialog or opens the editor fragment matching the prompt's
 * item. The static helpers open the profile, tagline and avatar screens and close dialogs for the
 * deep-link callbacks.
 */
package com.syrino.android.views.populators;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.data.Prompt;
import com.syrino.android.models.data.UserConfig;
import com.syrino.android.presenters.AppPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.AddIntroFragment;
import com.syrino.android.views.fragments.AddTaglineFragment;
import com.syrino.android.views.fragments.AvatarCameraFragment;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.fragments.ProfileFragment;
import com.syrino.android.views.fragments.PromptFragment;
import com.syrino.android.views.fragments.SearchProfessionFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

public class PromptViewPopulator extends BaseFeedPopulator
{
    private static final String TAG = PromptViewPopulator.class.getSimpleName();

    private RelativeLayout          rootLayout;
    /**
     * Parent of the prompt views. show() and hide() toggle it, and hide() also hides the
     * face-explore view.
     */
    private RelativeLayout          promptLayout;
    /**
     * Holds the GENERIC prompt card. It is removed on every bind and shown again only by the
     * GENERIC branch.
     */
    private RelativeLayout          genericLayout;

    private AsyncImageView          genericImage;
    private CustomTextView          genericTitle;
    private CustomTextView          genericDescription;
    private CustomTextView          genericActionText;

    private ImageView               spaceBgImage;
    private FrameLayout             tipDarkView;

    private ImageView               iconImage;
    private CustomTextView          promptText;
    private ImageView               emptyAvatarImage;
    private ImageView               addButton;

    private CustomTextView          titleText;
    private AsyncCircularImageView  avatarImage;
    private CustomTextView          nameText;
    private CustomTextView          jobText;
    private LinearLayout            locLayout;
    private ImageView               locImage;
    private CustomTextView          locText;
    private ImageView               dashedImage;
    private CustomTextView          taglineText;
    private CustomTextView          taglineDescriptionText;

    private RelativeLayout          bottomProgressLayout;
    private ProgressBar             progressBar;
    private ImageView               avatarIcon;
    private CustomTextView          progressDescription;

    private FeedProfilePopulator    profilePopulator;
    private FeedTagLayoutPopulator  tagLayoutPopulator;
    private FeedBottomPopulator     bottomPopulator;

    /**
     * Built in the constructor over face_explore_layout and filled only for SUGGESTED_MEMBERS
     * prompts.
     */
    private FeedFaceExplorePopulator faceExplorePopulator;

    /**
     * One listener shared by every tagged prompt view. It finds the Prompt through the clicked
     * view's tag, so a view must be tagged before it can be clicked.
     */
    private View.OnClickListener promptClickListener = v -> onPromptClicked(v);

    /**
     * Views are looked up once. Most sit under promptLayout, but tipDarkView and
     * face_explore_layout are looked up from the root.
     */
    public PromptViewPopulator(RelativeLayout rootLayout,
                               FeedProfilePopulator profilePopulator,
                               FeedTagLayoutPopulator tagLayoutPopulator,
                               FeedBottomPopulator bottomPopulator)
    {
        this.rootLayout = rootLayout;
        this.promptLayout = (RelativeLayout) rootLayout.findViewById(R.id.prompt_layout);
        this.genericLayout = (RelativeLayout) promptLayout.findViewById(R.id.generic_prompt_layout);
        this.genericImage = (AsyncImageView) genericLayout.findViewById(R.id.generic_prompt_image_view);
        this.genericTitle = (CustomTextView) genericLayout.findViewById(R.id.generic_prompt_title_text_view);
        this.genericDescription = (CustomTextView) genericLayout.findViewById(R.id.generic_prompt_description_text_view);
        this.genericActionText = (CustomTextView) genericLayout.findViewById(R.id.generic_prompt_action_button_text_view);

        this.spaceBgImage       = (ImageView) promptLayout.findViewById(R.id.space_bg_imageview);
        this.tipDarkView        = (FrameLayout) rootLayout.findViewById(R.id.tip_dark_view);

        this.iconImage          = (ImageView) promptLayout.findViewById(R.id.icon_imageview);
        this.promptText         = (CustomTextView) promptLayout.findViewById(R.id.prompt_textview);
        this.emptyAvatarImage   = (ImageView) promptLayout.findViewById(R.id.empty_avatar_imageview);
        this.addButton          = (ImageView) promptLayout.findViewById(R.id.add_button);

        this.titleText          = (CustomTextView) promptLayout.findViewById(R.id.title_textview);
        this.avatarImage        = (AsyncCircularImageView) promptLayout.findViewById(R.id.avatar_image_view);
        this.nameText           = (CustomTextView) promptLayout.findViewById(R.id.name_textview);
        this.jobText            = (CustomTextView) promptLayout.findViewById(R.id.job_textview);
        this.locLayout          = (LinearLayout) promptLayout.findViewById(R.id.loc_layout);
        this.locImage           = (ImageView) promptLayout.findViewById(R.id.loc_imageview);
        this.locText            = (CustomTextView) promptLayout.findViewById(R.id.loc_textview);
        this.dashedImage        = (ImageView) promptLayout.findViewById(R.id.dashed_rec_imageview);
        this.taglineText        = (CustomTextView) promptLayout.findViewById(R.id.tagline_textview);
        this.taglineDescriptionText = (CustomTextView) promptLayout.findViewById(R.id.tagline_description_textview);

        this.bottomProgressLayout = (RelativeLayout) promptLayout.findViewById(R.id.bottom_progress_layout);
        this.progressBar        = (ProgressBar) promptLayout.findViewById(R.id.progress_bar);
        this.avatarIcon         = (ImageView) promptLayout.findViewById(R.id.avatar_icon);
        this.progressDescription = (CustomTextView) promptLayout.findViewById(R.id.progress_description);

        this.profilePopulator   = profilePopulator;
        this.tagLayoutPopulator = tagLayoutPopulator;
        this.bottomPopulator    = bottomPopulator;
        this.faceExplorePopulator = new FeedFaceExplorePopulator((RelativeLayout) rootLayout.findViewById(R.id.face_explore_layout));
    }

    /**
     * Resets the shared views, then branches on the prompt type. mFragment is stored first because
     * click handling and the PROFILE_COMPLETE strings read it.
     */
    public void populate(
            MBFragment fragment,
            FeedCard card)
    {
        this.mCard = card;
        this.mFragment = fragment;

        // Hide profile, tags and bottom layout
        this.profilePopulator.hide();
        // Prompt cards never show the profile row, tags or bottom bar.
        this.tagLayoutPopulator.hide();
        this.bottomPopulator.hide();

        // Set image background
        ColorPainter.paint(this.spaceBgImage, R.color.feed_bg_black);

        // Clear out hidden views
        ViewHelper.removeViews(
                this.genericLayout,
                this.tipDarkView);

        // set background to white
        rootLayout.setBackgroundColor(fragment.getResources().getColor(R.color.white));

        // Handle prompt
        Prompt prompt = card.getPrompt();
        // With a null prompt, only the resets above apply. show() and hide() are not called, so
        // promptLayout keeps whatever visibility it had. Because the generic layout was removed
        // above and only GENERIC shows it again, a recycled view never keeps an earlier generic
        // card.
        if (prompt != null)
        {
            // A type not listed below also gets only the resets above.
            switch (prompt.getType())
            {
                case SUGGESTED_MEMBERS:

                    // hide() also hides the face-explore view, so it must run before
                    // faceExplorePopulator.populate(). In the other order, the content just filled
                    // would be hidden again.
                    hide();
                    faceExplorePopulator.populate( fragment, card);

                    break;

                case PROFILE_BUILDER:

                    // Starts with the quote icon, which PROFESSION and AVATAR then replace. An
                    // item not listed below keeps only this icon.
                    show();

                    faceExplorePopulator.hide();

                    this.iconImage.setImageResource(R.drawable.quote_fill_25);

                    switch(prompt.getItem())
                    {
                        case PROFESSION:

                            // There is no break here. PROFESSION swaps in the case icon and then
                            // falls through to the BIO/INTRODUCTION setup, sharing its views and
                            // click handling.
                            this.iconImage.setImageResource(R.drawable.case_fill_25);

                        case BIO:
                        case INTRODUCTION:

                            // Shows the icon, text and add button over the space background, and
                            // removes every profile-summary view.
                            ViewHelper.showViews(
                                    this.spaceBgImage,
                                    this.iconImage,
                                    this.promptText,
                                    this.addButton);
                            ViewHelper.removeViews(
                                    this.titleText,
                                    this.avatarImage,
                                    this.nameText,
                                    this.jobText,
                                    this.locLayout,
                                    this.dashedImage,
                                    this.taglineText,
                                    this.bottomProgressLayout,
                                    this.progressDescription,
                                    this.emptyAvatarImage,
                                    this.taglineDescriptionText);

                            ColorPainter.paint(this.iconImage, R.color.text_dark_grey);

                            this.promptText.setText(prompt.getText());

                            // The tag is set alongside the listener because onPromptClicked()
                            // casts it back to a Prompt.
                            this.addButton.setTag(prompt);
                            this.addButton.setOnClickListener(this.promptClickListener);

                            break;

                        // AVATAR also shows the empty avatar placeholder. Both it and the add
                        // button carry the prompt and lead to the same avatar editor.
                        case AVATAR:

                            ViewHelper.showViews(
                                    this.spaceBgImage,
                                    this.iconImage,
                                    this.promptText,
                                    this.addButton,
                                    this.emptyAvatarImage);
                            ViewHelper.removeViews(
                                    this.titleText,
                                    this.avatarImage,
                                    this.nameText,
                                    this.jobText,
                                    this.locLayout,
                                    this.dashedImage,
                                    this.taglineText,
                                    this.bottomProgressLayout,
                                    this.progressDescription,
                                    this.taglineDescriptionText);

                            this.promptText.setText(prompt.getText());
                            this.iconImage.setImageResource(R.drawable.cam_fill_24);
                            ColorPainter.paint(this.iconImage, R.color.text_dark_grey);

                            this.emptyAvatarImage.setTag(prompt);
                            this.emptyAvatarImage.setOnClickListener(this.promptClickListener);
                            this.addButton.setTag(prompt);
                            this.addButton.setOnClickListener(this.promptClickListener);

                            break;
                    }

                    break;

                case PROFILE_DISPLAY:

                    // Shows a summary of the user held by AppModel, not of the card's post. No
                    // prompt-specific text is used here.
                    show();

                    ViewHelper.removeViews(
                            this.spaceBgImage,
                            this.iconImage,
                            this.promptText,
                            this.addButton,
                            this.emptyAvatarImage,
                            this.addButton);
                    ViewHelper.showViews(
                            this.titleText,
                            this.avatarImage,
                            this.nameText,
                            this.jobText,
                            this.locLayout,
                            this.bottomProgressLayout,
                            this.progressDescription);

                    // Name, profession and location come from the user's config; the avatar URL
                    // comes from the user data.
                    UserConfig config = AppModel.getInstance().getUser().getConfig();

                    // Set avatar
                    this.avatarImage.load(AppModel.getInstance().getUser().getUserData().avatarUrl);

                    // Set name
                    this.nameText.setText(config.firstName + " " + config.lastName);

                    // Set profession
                    this.jobText.setText(config.profession.title.toUpperCase());

                    // Set location
                    ColorPainter.paint(this.locImage, R.color.text_dark_grey);
                    this.locText.setText(config.location);

                    // Set description
                    this.progressDescription.setText(fragment.getResources().getString(R.string.complete_more).toUpperCase());

                    // 20% default
                    int progress = 20;

                    // Show tag line and bio content
                    if (config.shortBio != null &&
                            !config.shortBio.isEmpty())
                    {
                        // 50% progress
                        progress = 50;

                        // A non-empty bio raises the bar from the default 20 to 50 and replaces
                        // the tagline placeholder and dashed box with the bio text. Example:
                        // shortBio "x" gives 50, while null or "" takes the else branch and stays
                        // at 20.
                        ViewHelper.showViews(this.taglineDescriptionText);
                        ViewHelper.removeViews(
                                this.taglineText,
                                this.dashedImage);

                        // Show bio content
                        this.taglineDescriptionText.setText(config.shortBio);
                    }
                    else
                    {
                        ViewHelper.removeViews(this.taglineDescriptionText);
                        ViewHelper.showViews(
                                this.taglineText,
                                this.dashedImage);

                        // Only the placeholder branch sets this listener. The lambda captures this
                        // card's prompt and passes it to the tagline editor.
                        this.dashedImage.setOnClickListener(v -> openTaglineEditor(prompt, v));
                    }

                    // Set progress
                    this.progressBar.setProgress(progress);

                    // Click listeners
                    this.avatarImage.setOnClickListener(v -> openAvatarCamera(v));
                    // The avatar opens the camera screen and the progress area opens the profile
                    // screen.
                    this.bottomProgressLayout.setOnClickListener(v -> openProfile(v));

                    break;

                case PROFILE_COMPLETE:

                    // Uses fixed texts and a fixed 90% bar, and leaves only the prompt text and
                    // progress area visible.
                    show();

                    ViewHelper.showViews(
                            this.promptText,
                            this.bottomProgressLayout,
                            this.progressDescription);
                    ViewHelper.removeViews(
                            this.spaceBgImage,
                            this.iconImage,
                            this.titleText,
                            this.avatarImage,
                            this.nameText,
                            this.jobText,
                            this.locLayout,
                            this.dashedImage,
                            this.taglineText,
                            this.emptyAvatarImage,
                            this.taglineDescriptionText);

                    this.promptText.setText(this.mFragment.getResources().getString(R.string.thanks_for_intro));
                    this.progressBar.setProgress(90);
                    this.progressDescription.setText(this.mFragment.getResources().getString(R.string.see_intro_in_profile).toUpperCase());

                    break;

                case GENERIC:

                    show();

                    faceExplorePopulator.hide();

                    // The image, title, description, action text and background colour all come
                    // from the prompt itself.
                    ViewHelper.showViews(this.genericLayout);

                    this.genericImage.load(prompt.getImageURL(), R.color.transparent);
                    this.genericTitle.setText(prompt.getTitle());
                    this.genericDescription.setText(prompt.getText());
                    this.genericActionText.setText(prompt.getCallToActionText());
                    // A blank or malformed color value gives a transparent background.
                    this.genericLayout.setBackgroundColor(ViewHelper.parseColor(prompt.getBackgroundColorString()));

                    // The whole generic card is the tap target and carries the prompt as its tag.
                    this.genericLayout.setTag(prompt);
                    this.genericLayout.setOnClickListener(this.promptClickListener);

                    break;
            }
        }
    }

    /**
     * Handles taps on every view tagged in populate(). Generic prompts go to the deep-link
     * handler; every other type opens an editor chosen by the prompt's item.
     */
    final void onPromptClicked(View v)
    {
        // Every view that gets promptClickListener in populate() is tagged with its Prompt first.
        Prompt prompt = (Prompt) v.getTag();

        if (prompt.getType() == Prompt.Type.GENERIC)
        {
            // The loading dialog stays up until one of the deep-link callbacks closes it:
            // dismissLoading() on success, showError() on failure.
            LoadingDialog.show(this.mFragment.getActivity());
            AppPresenter.handleDeepLink(
                    this.mFragment,
                    prompt.getLink(),
                    null,
                    () -> dismissLoading(),
                    error -> showError(error));
        }
        else
        {
            // Default for any item outside the four cases below; each listed item replaces it with
            // its own editor subclass.
            PromptFragment fragment = new PromptFragment();

            switch (prompt.getItem())
            {
                case PROFESSION:

                    fragment = new SearchProfessionFragment();

                    break;

                case BIO:

                    fragment = new AddTaglineFragment();

                    break;

                case INTRODUCTION:

                    fragment = new AddIntroFragment();

                    break;

                case AVATAR:

                    fragment = new AvatarCameraFragment();

                    break;
            }

            // Every editor opened from here saves to the server and receives the prompt that
            // opened it.
            fragment.setSaveOnServer(true);
            fragment.setPrompt(prompt);

            // Open fragment
            MBApplication.getMainActivity().showFragment(fragment);
        }
    }

    /**
     * The view is not read; the method only fits the click-listener shape.
     */
    static void openProfile(View v)
    {
        MBApplication.getMainActivity().showFragment(new ProfileFragment());
    }

    /**
     * Opens the tagline editor for the given prompt and has it save to the server.
     */
    static void openTaglineEditor(Prompt prompt, View v)
    {
        AddTaglineFragment fragment = new AddTaglineFragment();
        fragment.setSaveOnServer(true);
        fragment.setPrompt(prompt);

        // Open fragment
        MBApplication.getMainActivity().showFragment(fragment);
    }

    public static void openAvatarCamera(View v)
    {
        // Unlike the AVATAR path in onPromptClicked(), this fragment is given no prompt.
        AvatarCameraFragment fragment = new AvatarCameraFragment();
        fragment.setSaveOnServer(true);

        // Open fragment
        MBApplication.getMainActivity().showFragment(fragment);
    }

    static void showError(CommandError error)
    {
        // Closes the loading dialog before the error dialog for the failed deep link is shown.
        LoadingDialog.close();
        
        // Show error
        ErrorDialog dialog = new ErrorDialog(error.getMessage());
        MBApplication.getMainActivity().showDialog(dialog);
    }

    /**
     * Success callback of the deep link; its only job is to close the loading dialog.
     */
    static void dismissLoading()
    {
        LoadingDialog.close();
    }

    @Override
    public int getColorId()
    {
        return 0;
    }

    @Override
    public void show()
    {
        ViewHelper.showViews(this.promptLayout);
    }

    @Override
    public void hide()
    {
        // Also hides the face-explore view, which show() does not bring back. The
        // SUGGESTED_MEMBERS branch relies on this by populating that view after calling hide().
        ViewHelper.removeViews(this.promptLayout);
        this.faceExplorePopulator.hide();
    }
}
