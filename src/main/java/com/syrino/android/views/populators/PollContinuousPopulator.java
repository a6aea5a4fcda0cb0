/*
 * Renders a continuous-scale poll inside a card. Before the user answers, a colour-gradient slider
 * takes a drag and submits a value from 0 to 9. After an answer, a chart of per-value tallies is
 * shown with a marker at the user's value. populate stores the fragment, card, answer and layout
 * mode, sizes the container, and calls refresh, which picks the mode by whether answer is null. In
 * slider mode, handleTouch drives the gesture, with moveBalloon sampling colours from a bitmap
 * snapshot of the gradient, and on release it calls FeedPresenter.answerPoll; onAnswered then
 * records the answer and asks the PollViewPopulator to repopulate the card.
 */
package com.syrino.android.views.populators;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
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
import com.syrino.android.views.ui.AutoResizeTextView;
import com.syrino.android.views.ui.ChartView;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ColorPainter;
import com.syrino.android.views.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class PollContinuousPopulator extends BaseFeedPopulator {
    private RelativeLayout rootLayout;
    private RelativeLayout pollLayout;
    private PollViewPopulator pollPopulator;
    private RelativeLayout continuousLayout;
    private View continuousView;
    private ImageView balloonView;
    private ChartView chartView;

    private View markerLine;
    private AsyncCircularImageView markerAvatar;
    private AutoResizeTextView titleText;
    private CustomTextView totalResponseText;
    private ImageView votesDivider;

    private Answer answer;
    private int layoutType;
    /**
     * Snapshot of the gradient at the slider's measured size, used by moveBalloon to read pixel
     * colours. It is built in ACTION_DOWN before the first moveBalloon call and is reused across
     * presses until refresh clears it in chart mode.
     */
    private Bitmap bitmap;

    /**
     * Gesture state shared by the ACTION_DOWN, MOVE and UP cases: the press area widened
     * vertically, whether the finger has left it, and the press time used for the hold threshold.
     */
    private Rect touchBounds;
    private boolean outOfBounds;
    private long touchStartTime;

    /**
     * Looks up each child view once, from poll_layout inside the given root, and keeps the
     * references for every later populate.
     */
    public PollContinuousPopulator(RelativeLayout rootLayout, PollViewPopulator pollPopulator) {
        this.rootLayout = rootLayout;
        this.pollPopulator = pollPopulator;

        pollLayout = (RelativeLayout) rootLayout.findViewById(R.id.poll_layout);
        continuousLayout = (RelativeLayout) pollLayout.findViewById(R.id.continuous_layout);
        continuousView = pollLayout.findViewById(R.id.continuous_view);
        balloonView = (ImageView) pollLayout.findViewById(R.id.balloon_imageview);
        chartView = (ChartView) pollLayout.findViewById(R.id.chart_view);

        markerLine = pollLayout.findViewById(R.id.marker_line);
        markerAvatar = (AsyncCircularImageView) pollLayout.findViewById(R.id.marker_avatar);

        titleText = (AutoResizeTextView) pollLayout.findViewById(R.id.poll_title_textview);
        totalResponseText = (CustomTextView) pollLayout.findViewById(R.id.total_response_textview);
        votesDivider = (ImageView) pollLayout.findViewById(R.id.votes_divider_imageview);
    }

    /**
     * Must run before any touch or marker callback, since those read mCard, mFragment and answer.
     * In detail mode the container is a fixed 300dp tall, otherwise it fills its parent; in both
     * cases it sits below poll_info_layout.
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
        continuousLayout.setLayoutParams(params);

        refresh();
    }

    private void refresh() {
        if (answer != null) {
            // Drops the slider snapshot; it is only rebuilt by a press in slider mode.
            bitmap = null;

            // Each choice becomes a point with x = its value and y = its tally. For example, a
            // choice with value 3 picked 12 times becomes (3, 12).
            List<Point> points = new ArrayList<Point>();
            for (ChoiceData data : mCard.getChoices().getDataList()) {
                Point point = new Point();
                point.x = data.value;
                point.y = data.tally;
                points.add(point);
            }

            // The chart gets the points, the user's answer value and the post's maximum value, and
            // layoutMarker is registered as its marker callback.
            chartView.initialize(points, answer.getValue(), mCard.feedData.post.maxValue);
            chartView.setMarkerRenderEventListener(this::layoutMarker);
            markerAvatar.load(AppModel.getInstance().getUser().getUserData().avatarUrl);

            // Shows the chart and marker and removes the slider; the else branch does the reverse,
            // so only one of the two modes is visible.
            ViewHelper.showViews(chartView, markerLine, markerAvatar);
            ViewHelper.removeViews(continuousView);
        } else {
            ViewHelper.showViews(continuousView);
            ViewHelper.removeViews(chartView, markerLine, markerAvatar);

            // Horizontal gradient used as the slider background.
            ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
                @Override
                public Shader resize(int width, int height) {
                    // The gradient spans continuousView's current width rather than the width
                    // passed to resize. It has seven stops running from dark blue through grey at
                    // the midpoint to dark red.
                    return new LinearGradient(0, 0, continuousView.getWidth(), 0,
                                              new int[] {
                                                      mFragment.getResources().getColor(R.color.dark_blue),
                                                      mFragment.getResources().getColor(R.color.mid_blue),
                                                      mFragment.getResources().getColor(R.color.light_blue),
                                                      mFragment.getResources().getColor(R.color.mix_grey),
                                                      mFragment.getResources().getColor(R.color.light_yellow),
                                                      mFragment.getResources().getColor(R.color.mid_yellow),
                                                      mFragment.getResources().getColor(R.color.dark_red)
                                              },
                                              new float[] { 0, 0.25f, 0.45f, 0.5f, 0.55f, 0.75f, 1 },
                                              Shader.TileMode.REPEAT);
                }
            };

            // The RectShape makes the drawable a plain rectangle filled by the shader factory. The
            // same drawable is handed to handleTouch so the press can render it into the bitmap.
            PaintDrawable chartDrawable = new PaintDrawable();
            chartDrawable.setShape(new RectShape());
            chartDrawable.setShaderFactory(sf);

            continuousView.setBackgroundDrawable(chartDrawable);
            continuousView.setOnTouchListener((view, event) -> handleTouch(chartDrawable, view, event));
        }

        // Text and divider colours are set the same way in both modes.
        titleText.setTextColor(mFragment.getResources().getColor(R.color.grey_1));
        totalResponseText.setTextColor(mFragment.getResources().getColor(R.color.grey_5));

        ColorPainter.paint(votesDivider, R.color.grey_5);
    }

    /**
     * Chart callback with the marker colour and an offset that is used directly as a pixel margin.
     * The 1dp by 220dp line is placed at index plus the chart's left margin. The 32dp avatar is
     * placed at a fifth of its width plus index, without the chart margin; for example, a 32 px
     * avatar with index 100 gets a left margin of 6 + 100 = 106.
     */
    final void layoutMarker(int color, int index) {
        markerLine.setBackgroundColor(color);

        // Calculate the size and margin.
        int width = (int) mFragment.getResources().getDimension(R.dimen.pixel_1dp);
        int height = (int) mFragment.getResources().getDimension(R.dimen.pixel_220dp);
        int markerWidth = (int) mFragment.getResources().getDimension(R.dimen.pixel_32dp);
        int chartMargin = ((RelativeLayout.LayoutParams) chartView.getLayoutParams()).leftMargin;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(index + chartMargin, 0, 0, 0);
        markerLine.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(markerWidth, markerWidth);
        params.setMargins(markerWidth / 5 + index, 0, 0, 0);
        markerAvatar.setLayoutParams(params);
        // Keeps the avatar drawn above the line and the chart.
        markerAvatar.bringToFront();
    }

    /**
     * Returns true for DOWN, MOVE and UP so the view keeps receiving the gesture, and false for
     * CANCEL and any other action.
     */
    final boolean handleTouch(PaintDrawable chartDrawable, View view, MotionEvent event) {
        int height;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disables fragment scrolling so the drag is not taken as a scroll. ACTION_UP
                // or ACTION_CANCEL turns it back on.
                mFragment.enableScroll(false);
                // Capture the bitmap for later.
                if (bitmap == null) {
                    // The bitmap matches the view's measured size so a pixel column matches a
                    // touch x. It is drawn once and reused while bitmap stays non-null.
                    bitmap = Bitmap.createBitmap(
                            continuousView.getMeasuredWidth(),
                            continuousView.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    chartDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    chartDrawable.draw(canvas);
                }

                // The balloon appears at the press point, tinted with the colour under the finger.
                ViewHelper.showViews(balloonView);
                moveBalloon(event.getX());
                outOfBounds = false;

                // The accepted area is the view's rectangle extended 20dp above and below it.
                height = mFragment.getResources().getDimensionPixelSize(R.dimen.pixel_20dp);
                touchBounds = new Rect(view.getLeft(),
                                       view.getTop() - height,
                                       view.getRight(),
                                       view.getBottom() + height);

                touchStartTime = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
                break;

            case MotionEvent.ACTION_MOVE:
                moveBalloon(event.getX());
                // Only the vertical position is tested, because the x passed is the view's own
                // left edge, which always lies inside the rectangle. Once outOfBounds is set, it
                // stays true until the next press.
                if (!touchBounds.contains(
                        view.getLeft(),
                        view.getTop() + (int) event.getY())) {
                    outOfBounds = true;
                    ViewHelper.removeViews(balloonView);
                }
                break;

            case MotionEvent.ACTION_UP:
                mFragment.enableScroll(true);
                ViewHelper.removeViews(balloonView);

                long touchEndTime = MBApplication.getTimeKeeper().getCurrentTimeInMillis();
                // Submits only if the press lasted more than 333 ms and never left the bounds. A
                // shorter tap, or a drag that strayed out, just hides the balloon.
                if ((touchEndTime - touchStartTime) > 1 * 333 && !outOfBounds) {
                    LoadingDialog.show(mFragment.getActivity());
                    // Maps the release x onto 0–9. For example, with a 900 px slider, x = 450
                    // gives 4.5, which truncates to 4. Only x at or beyond the full width gives 9.
                    int value = (int) (event.getX() * 9 / continuousView.getMeasuredWidth());
                    // Clamps negative x, or x beyond the width, into 0..9.
                    value = Math.max(0, Math.min(9, value));
                    ChoiceData choiceData = new ChoiceData();
                    // The answer carries only a value, so id is left null.
                    choiceData.id = null;
                    choiceData.value = value;
                    // Both callbacks close the loading dialog opened above: onAnswered on success
                    // and showError on failure.
                    FeedPresenter.answerPoll(mFragment,
                                             mCard,
                                             choiceData,
                                             this::onAnswered,
                                             PollContinuousPopulator::showError);
                }

                return true;

            case MotionEvent.ACTION_CANCEL:
                mFragment.enableScroll(true);
                ViewHelper.removeViews(balloonView);
                return false;

            default:
                return false;
        }

        return true;
    }

    /**
     * Stores the submitted value as the answer and has the parent PollViewPopulator repopulate the
     * card. populate also sets answer, so the value kept here is replaced by whatever the next
     * populate call passes in.
     */
    void onAnswered(ChoiceData choiceData) {
        LoadingDialog.close();

        answer = new Answer(choiceData.value);
        this.pollPopulator.populate(mFragment, mCard, layoutType);
    }

    /**
     * Uses no instance state: it closes the loading dialog and shows the command error's message
     * in a dialog on the main activity.
     */
    static void showError(CommandError error) {
        LoadingDialog.close();
        MBApplication.getMainActivity().showDialog(
                new ErrorDialog(error.getMessage()));
    }


    /**
     * delta is a touch x in the slider's coordinates. It is clamped to the bitmap's width so
     * getPixel stays in range; for example, with a 900 px bitmap, x = 950 becomes 899.9, which is
     * read as pixel 899. Row 0 is sampled, which gives the same colour as any other row because
     * the gradient is horizontal.
     */
    private void moveBalloon(float delta) {
        if (delta < 0) {
            delta = 0;
        } else if (delta >= bitmap.getWidth()) {
            delta = bitmap.getWidth() - 0.1f;
        }

        int color = bitmap.getPixel((int) delta, 0);
        this.balloonView.setColorFilter(color);

        int width = (int) this.mFragment.getResources().getDimension(R.dimen.pixel_70dp);
        int height = (int) this.mFragment.getResources().getDimension(R.dimen.pixel_133dp);

        RelativeLayout.LayoutParams params
                = new RelativeLayout.LayoutParams(width, height);

        // Centres the balloon on x by subtracting half its measured width and adding the slider's
        // left margin. The ABOVE rule keeps it just over the slider.
        params.setMargins((int) delta - this.balloonView.getMeasuredWidth()/2 + ((RelativeLayout.LayoutParams) continuousView.getLayoutParams()).leftMargin, 0,
                          ((RelativeLayout.LayoutParams) continuousView.getLayoutParams()).rightMargin - this.balloonView.getMeasuredWidth()/2, 0);
        params.addRule(RelativeLayout.ABOVE, R.id.continuous_view);
        this.balloonView.setLayoutParams(params);
    }

    @Override
    public int getColorId() {
        return 0;
    }

    @Override
    public void show() {
        ViewHelper.showViews(continuousLayout);
    }

    @Override
    public void hide() {
        ViewHelper.removeViews(continuousLayout);
    }
}
