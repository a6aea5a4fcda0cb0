/*
 * Draws a filled, smoothed area chart coloured by a horizontal gradient and reports the colour
 * found under a marker. initialize sorts the caller's points into ten slots scaled by xRange and
 * scales the marker the same way. onSizeChanged maps the slots to pixels and builds the paint and
 * the closed path. onDraw draws the path, then reads the drawing cache at the marker column and
 * passes that colour and x to the listener.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View
{

    public interface OnMarkerRenderEventListener
    {
        void onRenderMarker(int renderColor, int x);
    }

    private final static String TAG = ChartView.class.getSimpleName();

    private List<Point> points;
    private Path path = new Path();
    private Paint paint = new Paint();

    private int maxValue = 0;
    private int xRange  = 0;
    private int markerX;
    private List<Point> sampledPoints;
    private int sampledMarkerX;
    private Bitmap drawingCache;
    private OnMarkerRenderEventListener markerListener;

    public ChartView(Context context)
    {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    private boolean needsRedraw = true;

    public void initialize(List<Point> points, int markerX, int xRange)
    {
        path.rewind();

        paint.reset();
        paint.setAntiAlias(true);

        this.xRange = xRange;

        // Set the marker before resampling so it is scaled along with the points
        this.markerX = markerX;
        // Precondition: xRange must be nonzero and at least one point must have a positive y,
        // because resampling divides by xRange and layoutPoints divides by the maxValue found
        // here.
        this.points = resamplePoints(points);
        // sampledPoints keeps the slot coordinates, so each layoutPoints call scales fresh copies
        // instead of pixel values left over from a previous size.
        this.sampledPoints = this.points;
        this.sampledMarkerX = this.markerX;

        setDrawingCacheEnabled(true);
        needsRedraw = true;
    }

    private static final int MAX_POINTS = 10;

    private List<Point> resamplePoints(List<Point> points)
    {
        List<Point> resampledPoints = new ArrayList<>(MAX_POINTS);
        for(int i = 0; i < MAX_POINTS; i++)
        {
            Point point = new Point();
            point.x = i;
            point.y = 0;
            resampledPoints.add(point);
        }

        maxValue = 0;
        for(Point point : points)
        {
            if(point.y > maxValue)
            {
                maxValue = point.y;
            }
        }

        for(Point point : points)
        {
            // Maps x to a slot with integer division: with xRange 100, x 50 gives 50*9/100 = 4 and
            // x 100 gives 9. Slots that no point lands in stay at y 0, and when several points
            // share a slot the last one wins.
            resampledPoints.get(point.x * (MAX_POINTS - 1) / xRange).y = point.y;
        }

        // Scales the marker the same way; for example, marker 75 with xRange 100 becomes slot 6.
        markerX = markerX * (MAX_POINTS - 1) / xRange;

        return resampledPoints;
    }

    private void layoutPoints(int width, int height)
    {
        int graphHeight = (height * 13)/15;

        points = new ArrayList<>(MAX_POINTS);
        for (Point sampled : sampledPoints)
        {
            points.add(new Point(sampled));
        }
        markerX = sampledMarkerX;

        for (Point point : points)
        {
            point.x = point.x * width / (MAX_POINTS - 1);
            // Flips y so that larger values sit higher. With height 150, graphHeight is 130, so
            // maxValue maps to 20 and 0 maps to 150. Slot 4 on a 900-wide view maps to x 400.
            point.y = height - point.y * graphHeight / maxValue;

            // Prevent the bottom of the curve from going off the bottom of the view
            if(point.y == height)
            {
                // A zero value would lie on the bottom edge, so it is lifted by graphHeight/60;
                // for example, 150 - 2 = 148.
                point.y = height - graphHeight / 60;
            }
        }

        markerX = markerX * width / (MAX_POINTS - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The gradient runs horizontally across the full width, so a pixel's colour depends only
        // on its x; the marker sampling in onDraw relies on this.
        LinearGradient gradient = new LinearGradient(0, 0, w, 0, new int[] {
                MBApplication.getResource().getColor(R.color.dark_blue),
                MBApplication.getResource().getColor(R.color.mid_blue),
                MBApplication.getResource().getColor(R.color.light_blue),
                MBApplication.getResource().getColor(R.color.mix_grey),
                MBApplication.getResource().getColor(R.color.light_yellow),
                MBApplication.getResource().getColor(R.color.mid_yellow),
                MBApplication.getResource().getColor(R.color.dark_red) },
        new float[] { 0, 0.25f, 0.45f, 0.5f, 0.55f, 0.75f, 1 },
                Shader.TileMode.REPEAT);

        paint.setShader(gradient);
        paint.setStyle(Paint.Style.FILL);

        layoutPoints(w , h);

        path.reset();
        path.moveTo(points.get(0).x, points.get(0).y);
        for (int i = 1; i < MAX_POINTS; i++)
        {
            Point prev = points.get(i - 1);
            Point pt = points.get(i);
            // Both control points sit at the horizontal midpoint, one at the previous height and
            // one at the current height, so the curve leaves and enters each point flat. For
            // example, from (0,148) to (100,20) the control points are (50,148) and (50,20).
            path.cubicTo(prev.x + (pt.x - prev.x) / 2, prev.y,
                    pt.x - (pt.x - prev.x) / 2, pt.y,
                    pt.x, pt.y);
        }

        // Closing the path down to the bottom corners turns the curve into a filled area that
        // spans the whole width.
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.lineTo(points.get(0).x, points.get(0).y);

        needsRedraw = false;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if(needsRedraw)
        {
            // When initialize ran after the last size change, this rebuilds the path from the
            // measured size.
            onSizeChanged(this.getMeasuredWidth(), this.getMeasuredHeight(), this.getMeasuredWidth(), this.getMeasuredHeight());
            needsRedraw = false;
        }

        canvas.drawPath(path, paint);

        drawingCache = getDrawingCache(true);

        if(drawingCache != null)
        {
            // Marker slot 9 scales to exactly the width, which is one column past the bitmap, so
            // it is clamped to the last column.
            if (markerX > drawingCache.getWidth() - 1)
            {
                markerX = drawingCache.getWidth() - 1;
            }

            // Samples the bottom row, which lies inside the filled area, so the reported colour is
            // the gradient colour at the marker's x.
            dispatchMarkerRender(drawingCache.getPixel(markerX, drawingCache.getHeight() - 1), markerX);
        }
    }

    public void setMarkerRenderEventListener(OnMarkerRenderEventListener listener)
    {
        this.markerListener = listener;
    }

    private void dispatchMarkerRender(int renderColor, int x)
    {
        if(markerListener != null)
        {
            markerListener.onRenderMarker(renderColor, x);
        }
    }
}
