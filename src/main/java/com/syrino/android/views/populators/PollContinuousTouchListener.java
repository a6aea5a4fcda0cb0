/*
 * Touch listener that sends every touch event to the poll populator's handleTouch, together with
 * its view and a drawable fixed at creation.
 */
package com.syrino.android.views.populators;

import android.graphics.drawable.PaintDrawable;
import android.view.MotionEvent;
import android.view.View;

final class PollContinuousTouchListener implements View.OnTouchListener {
    private final PollContinuousPopulator populator;
    private final PaintDrawable drawable;

    private PollContinuousTouchListener(PollContinuousPopulator populator, PaintDrawable drawable) {
        this.populator = populator;
        this.drawable = drawable;
    }

    public static View.OnTouchListener create(PollContinuousPopulator populator, PaintDrawable drawable) {
        return new PollContinuousTouchListener(populator, drawable);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The populator's boolean is returned unchanged. Under Android's OnTouchListener contract,
        // true consumes the event and false lets the view handle it itself.
        return populator.handleTouch(drawable, view, event);
    }
}
