package com.syrino.android.views.populators;

import com.syrino.android.views.ui.ChartView;

/**
 * Passes marker positions unchanged to layoutMarker. The x and y values are used exactly as the
 * chart supplies them.
 */
final class PollContinuousMarkerListener implements ChartView.OnMarkerRenderEventListener {
    private final PollContinuousPopulator populator;

    private PollContinuousMarkerListener(PollContinuousPopulator populator) {
        this.populator = populator;
    }

    public static ChartView.OnMarkerRenderEventListener create(PollContinuousPopulator populator) {
        return new PollContinuousMarkerListener(populator);
    }

    @Override
    public void onRenderMarker(int x, int y) {
        populator.layoutMarker(x, y);
    }
}
