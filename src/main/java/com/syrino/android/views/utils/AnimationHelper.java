package com.syrino.android.views.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view animations: sliding a layout open or shut, moving a margin, and playing frames
 * backwards.
 */
public final class AnimationHelper
{
    private static final int SLIDE_DURATION_MS = 200;

    private AnimationHelper()
    {
    }

    /**
     * Shows a removed view by growing it from no height to the height its content needs.
     */
    public static void expandView(final View view)
    {
        View parent = (View) view.getParent();
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animateHeight(view, 0, view.getMeasuredHeight(), View.VISIBLE);
    }

    /**
     * Shrinks a view to no height, then removes it from the layout.
     */
    public static void collapseView(final View view)
    {
        animateHeight(view, view.getHeight(), 0, View.GONE);
    }

    private static void animateHeight(final View view, int from, int to, final int endVisibility)
    {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = from;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(SLIDE_DURATION_MS);
        animator.addUpdateListener(animation -> {
            params.height = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // The content decides the height again once the animation is over.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setVisibility(endVisibility);
                view.requestLayout();
            }
        });
        animator.start();
    }

    /**
     * Moves the view's left margin to the given dimension over durationMs milliseconds.
     */
    public static void animateLeftMargin(final View view, int dimenRes, int durationMs)
    {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, ViewHelper.getDimen(dimenRes));
        animator.setDuration(durationMs);
        animator.addUpdateListener(animation -> {
            params.leftMargin = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }

    /**
     * A new animation with the same frames and frame durations in reverse order.
     */
    public static AnimationDrawable reverseAnimation(AnimationDrawable animation)
    {
        AnimationDrawable reverse = new AnimationDrawable();
        for (int i = animation.getNumberOfFrames() - 1; i >= 0; i--)
        {
            reverse.addFrame(animation.getFrame(i), animation.getDuration(i));
        }
        reverse.setOneShot(animation.isOneShot());
        return reverse;
    }
}
