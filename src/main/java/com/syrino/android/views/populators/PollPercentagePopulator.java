/*
 * Renders a percentage poll. Before the user answers, a SeekBar takes a drag and its progress is
 * submitted as the answer. After an answer, two result rows show the user's value and the
 * community average. populate stores the card, fragment, answer and layout mode, sizes the
 * container, and picks the mode by whether answer is null. The touch listener tracks the gesture
 * in touchBounds, outOfBounds and touchStartTime and submits through FeedPresenter.answerPoll on
 * release; onAnswered then hands the card back to the PollViewPopulator to repopulate.
 */
package com.syrino.android.views.populators;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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

public class PollPercentagePopulator extends BaseFeedPopulator {
    private static final String TAG = PollPercentagePopulator.class.getSimpleName();

    private RelativeLayout rootLayout;
    PollViewPopulator pollPopulator;
    private RelativeLayout pollLayout;

    private RelativeLayout percentageLayout;
    private LinearLayout percentNumLayout;
    private LinearLayout selfResultLayout;
    private LinearLayout communityResultLayout;
    CustomTextView percentageText;
    SeekBar percentageBar;

    Answer answer;
    int layoutType;

    /**
     * Gesture state shared across the listener's callbacks; each ACTION_DOWN resets it.
     */
    Rect touchBounds;
    boolean outOfBounds;
    long touchStartTime;

    /**
     * Finds the text and bar inside percentage_layout, which is itself found under poll_layout.
     */
    public PollPercentagePopulator(RelativeLayout rootLayout, PollViewPopulator pollPopulator) {
        this.rootLayout = rootLayout;
        this.pollPopulator = pollPopulator;

        pollLayout = (RelativeLayout) rootLayout.findViewById(R.id.poll_layout);
        percentageLayout = (RelativeLayout) pollLayout.findViewById(R.id.percentage_layout);
        percentNumLayout = (LinearLayout) pollLayout.findViewById(R.id.percent_num_layout);

        percentageText = (CustomTextView) percentageLayout.findViewById(R.id.percentage_textview);
        percentageBar = (SeekBar) percentageLayout.findViewById(R.id.percentage_bar);

        selfResultLayout = (LinearLayout) percentageLayout.findViewById(R.id.self_result_layout);
        communityResultLayout = (LinearLayout) percentageLayout.findViewById(R.id.community_result_layout);
    }

    /**
     * Must run before any touch, because the listener reads mFragment and mCard. Detail mode fixes
     * the height at 300dp; otherwise the layout fills its parent.
     */
    public void populate(MBFragment fragment, FeedCard card, int layoutType, Answer answer) {
        show();

        this.mCard = card;
        this.mFragment = fragment;
        this.answer = answer;
        this.layoutType = layoutType;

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
        percentageLayout.setLayoutParams(params);

        if (this.answer == null) {
            ViewHelper.showViews(percentNumLayout, percentageBar);
            ViewHelper.removeViews(selfResultLayout, communityResultLayout);

            // The label starts at 0 and follows the bar only during moves.
            percentageText.setText("0");

            // Returning false lets the SeekBar still handle the event itself, so its own thumb
            // tracking sets the progress read here. The reset paths return true instead, so the
            // SeekBar does not receive those events.
            percentageBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Disables fragment scrolling during the drag. ACTION_UP or
                            // ACTION_CANCEL turns it back on.
                            mFragment.enableScroll(false);

                            outOfBounds = false;
                            touchStartTime = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
                            // Bounds are the bar's own rectangle, with no added vertical margin.
                            touchBounds = new Rect(view.getLeft(),
                                                   view.getTop(),
                                                   view.getRight(),
                                                   view.getBottom());
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int number = percentageBar.getProgress();
                            percentageText.setText(Integer.toString(number));

                            // Only the vertical position is checked, since x is the bar's left
                            // edge. Once the finger is out, every later move takes this branch
                            // through outOfBounds and holds the bar and label at 0.
                            if (!touchBounds.contains(
                                    view.getLeft(),
                                    view.getTop() + (int) event.getY())
                                    || outOfBounds) {
                                outOfBounds = true;

                                // Reset the progress.
                                percentageText.setText(Integer.toString(0));
                                percentageBar.setProgress(0);
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            mFragment.enableScroll(true);

                            long touchEndTime = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
                            // A release within 333 ms of the press counts as a tap and is
                            // discarded. For example, a press at 1000 and a release at 1300 gives
                            // 300, so the bar resets.
                            if ((touchEndTime - touchStartTime) <= 1 * 333) {
                                // Reset the progress.
                                percentageBar.setProgress(0);
                                return true;
                            }

                            if (outOfBounds) {
                                // Reset the progress.
                                percentageBar.setProgress(0);
                                return true;
                            }

                            // The bar's progress at release is the submitted value.
                            LoadingDialog.show(mFragment.getActivity());
                            ChoiceData choiceData = new ChoiceData();
                            choiceData.id = null;
                            choiceData.value = percentageBar.getProgress();
                            FeedPresenter.answerPoll(mFragment,
                                                     mCard,
                                                     choiceData,
                                                     PollPercentagePopulator.this::onAnswered,
                                                     PollPercentagePopulator::showError);

                            break;
                        case MotionEvent.ACTION_CANCEL:
                            mFragment.enableScroll(true);
                            break;
                    }

                    return false;
                }
            });
        } else {
            // Answered mode swaps the input for the two result rows.
            ViewHelper.showViews(selfResultLayout, communityResultLayout);
            ViewHelper.removeViews(percentNumLayout, percentageBar);

            // First, populate the user's choice.
            bindResult(selfResultLayout, R.string.you, this.answer.getValue(), true);

            // Second, populate the community choice.
            bindResult(
                    communityResultLayout,
                    R.string.community_average,
                    this.mCard.getChoices().getAverageValue(),
                    false);
        }
    }

    /**
     * Records the submitted progress and asks PollViewPopulator to repopulate the card. The next
     * populate call replaces answer with whatever it is given.
     */
    final void onAnswered(ChoiceData choiceData) {
        LoadingDialog.close();

        answer = new Answer(choiceData.value);
        pollPopulator.populate(mFragment, mCard, layoutType);
    }

    /**
     * Uses no instance state: it closes the loading dialog and shows the error message in a dialog
     * on the main activity.
     */
    static void showError(CommandError error) {
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(
                new ErrorDialog(error.getMessage()));
    }

    /**
     * Fills one result row with an upper-cased label, an optional avatar indicator, and a bar and
     * text that both show value; for example, 42 sets the bar to 42 and the text to "42". The
     * progress drawable is mutated before recolouring so the white does not spread to other bars
     * sharing the same drawable state.
     */
    private void bindResult(LinearLayout layout, int labelId, int value, boolean needIndicator) {
        String label = mFragment.getResources().getString(labelId);
        label = label.toUpperCase();

        AsyncCircularImageView indicatorView = (AsyncCircularImageView) layout.findViewById(R.id.indicator_imageview);
        if (needIndicator) {
            ViewHelper.showViews(indicatorView);
            indicatorView.load(AppModel.getInstance().getUser().getConfig().avatarUrl);
        } else {
            ViewHelper.removeViews(indicatorView);
        }

        ((CustomTextView) layout.findViewById(R.id.content_textview)).setText(label);

        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        ((GradientDrawable) progressBar.getProgressDrawable().mutate())
                .setColor(mFragment.getResources().getColor(R.color.white));
        progressBar.setProgress(value);

        ((CustomTextView) layout.findViewById(R.id.percent_textview)).setText(Integer.toString(value));
    }

    @Override
    public int getColorId() {
        return 0;
    }

    @Override
    public void show() {
        ViewHelper.showViews(percentageLayout);
    }

    @Override
    public void hide() {
        ViewHelper.removeViews(percentageLayout);
    }

}
