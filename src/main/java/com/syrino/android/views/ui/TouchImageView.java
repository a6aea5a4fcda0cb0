/*
 * Keeps the picture's placement in the view's image matrix. A new picture or view size resets it
 * to a centred fit. Pinches scale it about the fingers' focus, between the fit scale and four
 * times that, and drags translate it. Both gestures end in one bounds step that centres the
 * picture or pins it against the view's edges.
 */
package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted into the view and can be zoomed with two fingers (up to four
 * times the fitted size) and dragged while zoomed. Each new picture starts fitted again.
 */
public class TouchImageView extends ImageView
{
    private static final float MAX_ZOOM = 4f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector dragDetector;

    public TouchImageView(Context context)
    {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        // The MATRIX scale type makes the view draw through the image matrix; with any other type
        // the matrices set below would be ignored.
        setScaleType(ScaleType.MATRIX);
        fitImage();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                // distanceX and distanceY are the previous position minus the current one, so the
                // matrix moves by their negatives to follow the finger.
                Matrix matrix = new Matrix(getImageMatrix());
                matrix.postTranslate(-distanceX, -distanceY);
                applyInBounds(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId)
    {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);
        // Drags are skipped during a pinch so two moving fingers don't also pan; returning true
        // keeps the view receiving the rest of each gesture.
        if (!scaleDetector.isInProgress())
        {
            dragDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Scale that shows the whole picture centred in the view.
     */
    private float getFitScale()
    {
        Drawable drawable = getDrawable();
        // Example: a 1000 by 500 view and a 2000 by 500 picture give min(0.5, 1.0) = 0.5, so the
        // axis that overflows most decides.
        return Math.min(getWidth() / (float) drawable.getIntrinsicWidth(),
                        getHeight() / (float) drawable.getIntrinsicHeight());
    }

    private boolean hasSizedImage()
    {
        Drawable drawable = getDrawable();
        // Colour drawables report -1 as intrinsic size; with such a picture, or none, the matrix
        // stays identity and gestures do nothing.
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    private void fitImage()
    {
        Matrix matrix = new Matrix();
        if (hasSizedImage())
        {
            Drawable drawable = getDrawable();
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                                 new RectF(0, 0, getWidth(), getHeight()),
                                 Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY)
    {
        if (!hasSizedImage())
        {
            return;
        }
        Matrix matrix = new Matrix(getImageMatrix());
        float[] values = new float[9];
        matrix.getValues(values);
        // MSCALE_X alone gives the scale because every matrix set here scales both axes equally
        // and never rotates.
        float scale = values[Matrix.MSCALE_X];
        float fitScale = getFitScale();
        // Example: a fit scale of 0.5 allows 0.5 to 2.0; at 1.8 a factor of 1.5 asks for 2.7, is
        // clamped to 2.0, and postScale multiplies by 2.0 / 1.8 about the focus.
        float target = Math.max(fitScale, Math.min(scale * factor, fitScale * MAX_ZOOM));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        applyInBounds(matrix);
    }

    /**
     * Sets the matrix, moved so that the picture covers the view on each axis where it is larger
     * than the view and is centred where it is smaller.
     */
    private void applyInBounds(Matrix matrix)
    {
        if (!hasSizedImage())
        {
            return;
        }
        Drawable drawable = getDrawable();
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(boundsShift(bounds.left, bounds.right, getWidth()),
                             boundsShift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float boundsShift(float start, float end, float viewSize)
    {
        if (end - start <= viewSize)
        {
            // Example: a view 1000 wide with the picture drawn from 100 to 700 gives (1000 - 600)
            // / 2 - 100 = 100, moving it to 200..800, centred.
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0)
        {
            return -start;
        }
        // Example: a picture from -300 to 900 in a 1000 view leaves a gap of 100 on the right, so
        // it shifts by 100 to -200..1000; one already covering the view stays put.
        return end < viewSize ? viewSize - end : 0;
    }
}
