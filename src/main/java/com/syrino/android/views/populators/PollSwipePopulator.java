/*
 * Renders a single-choice poll as up to five choice rows. populate stores the card, fragment,
 * answer, layout mode and choiceLimit, sizes the container, and then bindChoices binds each raw
 * choice to a row. Without an answer the rows are tappable, and a tap submits that choice through
 * FeedPresenter.answerPoll. With an answer, each row shows a tally bar, a percentage and a count,
 * plus the user's avatar on the selected choice. On success the chosen choice's id becomes the
 * answer and the PollViewPopulator repopulates the card.
 */
package com.syrino.android.views.populators;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.models.AppModel;
import com.syrino.android.models.data.Answer;
import com.syrino.android.models.data.FeedCard;
import com.syrino.android.models.json.data.ChoiceData;
import com.syrino.android.presenters.FeedPresenter;
import com.syrino.android.presenters.network.CommandError;
import com.syrino.android.views.dialogs.ErrorDialog;
import com.syrino.android.views.dialogs.LoadingDialog;
import com.syrino.android.views.fragments.MBFragment;
import com.syrino.android.views.ui.AsyncCircularImageView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

public class PollSwipePopulator extends BaseFeedPopulator {
    private static final String TAG = PollSwipePopulator.class.getSimpleName();

    private RelativeLayout rootLayout;
    private RelativeLayout pollLayout;
    private PollViewPopulator pollPopulator;

    /**
     * Fixed five row slots; choices past the fifth are not shown.
     */
    private RelativeLayout[] choiceLayouts = new RelativeLayout[5];

    private LinearLayout singleChoiceLayout;

    private Answer answer;

    private int layoutType;
    private int choiceLimit;

    public PollSwipePopulator(RelativeLayout rootLayout, PollViewPopulator pollPopulator) {
        this.rootLayout = rootLayout;
        this.pollPopulator = pollPopulator;

        pollLayout = (RelativeLayout) rootLayout.findViewById(R.id.poll_layout);
        singleChoiceLayout = (LinearLayout) pollLayout.findViewById(R.id.single_choice_layout);

        choiceLayouts[0] = (RelativeLayout) singleChoiceLayout.findViewById(R.id.choice_1_layout);
        choiceLayouts[1] = (RelativeLayout) singleChoiceLayout.findViewById(R.id.choice_2_layout);
        choiceLayouts[2] = (RelativeLayout) singleChoiceLayout.findViewById(R.id.choice_3_layout);
        choiceLayouts[3] = (RelativeLayout) singleChoiceLayout.findViewById(R.id.choice_4_layout);
        choiceLayouts[4] = (RelativeLayout) singleChoiceLayout.findViewById(R.id.choice_5_layout);
    }

    /**
     * Detail mode fixes the container at 300dp tall, otherwise it fills its parent, and it always
     * sits below poll_info_layout.
     */
    public void populate(MBFragment fragment, FeedCard card, int layoutType, Answer answer, int choiceLimit) {
        show();

        this.mCard = card;
        this.mFragment = fragment;
        this.answer = answer;
        this.layoutType = layoutType;
        this.choiceLimit = choiceLimit;

        RelativeLayout.LayoutParams params;

        if (layoutType == BaseFeedPopulator.MODE_DETAIL) {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewHelper.getDimen(R.dimen.pixel_300dp));
        } else {
            params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        params.addRule(RelativeLayout.BELOW, R.id.poll_info_layout);
        singleChoiceLayout.setLayoutParams(params);

        bindChoices();
    }

    /**
     * Binds choices in list order to rows 0 to 4 and stops at five. Leftover rows are removed and
     * made unclickable; for example, three choices fill rows 0 to 2 and remove rows 3 and 4.
     */
    private void bindChoices() {
        int counter = 0;
        for (ChoiceData data : mCard.getChoices().getRawDataList()) {
            if (counter >= choiceLayouts.length) {
                break;
            }
            bindChoice(data, choiceLayouts[counter++]);
        }

        while (counter < choiceLayouts.length) {
            ViewHelper.removeViews(choiceLayouts[counter]);
            choiceLayouts[counter].setClickable(false);
            ++counter;
        }
    }

    private void bindChoice(final ChoiceData choiceData, RelativeLayout layout) {
        ViewHelper.showViews(layout);

        LinearLayout progressLayout = (LinearLayout) layout.findViewById(R.id.progress_layout);
        View progressView = layout.findViewById(R.id.progress_view);
        View emptyView = layout.findViewById(R.id.empty_view);

        CustomTextView textView = (CustomTextView) layout.findViewById(R.id.choice_title_textview);
        AsyncCircularImageView selectedImage = (AsyncCircularImageView) layout.findViewById(R.id.selected_imageview);

        LinearLayout detailLayout = (LinearLayout) layout.findViewById(R.id.detail_layout);
        CustomTextView percentageText = (CustomTextView) layout.findViewById(R.id.detail_percentage_textview);
        CustomTextView countText = (CustomTextView) layout.findViewById(R.id.detail_count_textview);

        // In answered mode the bar is drawn with layout weights: the filled part is weighted by
        // the tally and the empty part by total minus tally. For example, 30 of 120 responses
        // fills a quarter of the row.
        if (this.answer != null) {
            ViewHelper.showViews(progressLayout, detailLayout);
            progressView.setBackgroundColor(ViewHelper.darkerColor(mCard.getPollColor(), 0.7f));
            progressView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, choiceData.tally));
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, mCard.getTotalResponse() - choiceData.tally));

            // The percentage uses integer division and is skipped when there are no responses,
            // which avoids dividing by zero. For example, 7 of 30 gives 23%.
            if (mCard.getTotalResponse() != 0) {
                percentageText.setText(choiceData.tally * 100 / mCard.getTotalResponse() + "%");
            }
            countText.setText(Integer.toString(choiceData.tally));

            if (this.answer.isChoiceSelected(choiceData)) {
                ViewHelper.showViews(selectedImage);
                selectedImage.load(AppModel.getInstance().getUser().getConfig().avatarUrl);
            } else {
                ViewHelper.removeViews(selectedImage);
            }

            // Rows stop taking taps once answered, and the title shrinks to 14dp from the 17dp
            // used when unanswered.
            layout.setClickable(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimen(R.dimen.pixel_14dp));
        } else {
            // Hide the progress detail.
            ViewHelper.removeViews(progressLayout, selectedImage, detailLayout);

            layout.setClickable(true);
            layout.setOnClickListener(view -> updateChoice(choiceData, view));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.getDimen(R.dimen.pixel_17dp));
        }

        textView.setTextColor(ViewHelper.getColor(R.color.white));
        // The title has its own listener that calls selectChoice, which submits the same way a row
        // tap does through updateChoice. Both do nothing once answer is set.
        textView.setOnClickListener(view -> selectChoice(choiceData, view));
        textView.setTextAsHtml(choiceData.text, mCard.isDarkBackground());
    }

    /**
     * Submits only when unanswered. The loading dialog stays open until onChoiceUpdated or
     * showUpdateError closes it.
     */
    final void updateChoice(ChoiceData choiceData, View view) {
        if (this.answer == null) {
            LoadingDialog.show(mFragment.getActivity());

            FeedPresenter.answerPoll(mFragment,
                                     mCard,
                                     choiceData,
                                     this::onChoiceUpdated,
                                     PollSwipePopulator::showUpdateError);
        }
    }

    /**
     * The answer is built from the chosen choice's id rather than a value, and the parent
     * populator then repopulates the card.
     */
    final void onChoiceUpdated(ChoiceData choiceData) {
        LoadingDialog.close();

        answer = new Answer(choiceData.id);
        this.pollPopulator.populate(mFragment, mCard, layoutType);
    }

    /**
     * Uses no instance state: it closes the loading dialog and shows the error message in a dialog
     * on the main activity.
     */
    static void showUpdateError(CommandError error) {
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(
                new ErrorDialog(error.getMessage()));
    }


    /**
     * Uses the same guard and request as updateChoice, but with its own success and error
     * callbacks.
     */
    void selectChoice(ChoiceData choiceData, View view) {
        if (this.answer == null) {
            LoadingDialog.show(mFragment.getActivity());

            FeedPresenter.answerPoll(mFragment,
                                     mCard,
                                     choiceData,
                                     this::onChoiceSelected,
                                     PollSwipePopulator::showSelectError);
        }
    }

    /**
     * Same steps as onChoiceUpdated: close the dialog, keep the choice id as the answer, and
     * repopulate through the parent.
     */
    final void onChoiceSelected(ChoiceData choiceData) {
        LoadingDialog.close();

        answer = new Answer(choiceData.id);
        this.pollPopulator.populate(mFragment, mCard, layoutType);
    }

    static void showSelectError(CommandError error) {
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(
                new ErrorDialog(error.getMessage()));
    }

    @Override
    public int getColorId() {
        return 0;
    }

    @Override
    public void show() {
        // show and hide only toggle the choice container; populate calls show itself.
        ViewHelper.showViews(singleChoiceLayout);
    }

    @Override
    public void hide() {
        ViewHelper.removeViews(singleChoiceLayout);
    }
}
