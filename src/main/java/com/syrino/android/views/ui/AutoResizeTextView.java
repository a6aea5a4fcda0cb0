package com.syrino.android.views.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.syrino.android.R;

/**
 * TextView that shrinks its text after each layout until it fits its width and either its line
 * limit or its height, never going below minTextSize.
 */
public class AutoResizeTextView extends CustomTextView
{

    /**
     * Switches to line-limit mode even when the count is unchanged; a new count restores
     * maxTextSize so the next layout searches again from the largest size.
     */
    @Override
    public void setMaxLines(int maxlines)
    {
        limitMode = 1;
        if (maxlines != maxLines) {
            maxLines = maxlines;
            resetTextSize();
        }
        super.setMaxLines(maxlines);
    }

    /**
     * Reports -1 in height mode, which the overflow check and the size search treat as no line
     * limit.
     */
    @Override
    public int getMaxLines()
    {
        return limitMode == 1 ? maxLines : -1;
    }

    @Override
    public void setLines(int lines)
    {
        limitMode = 1;
        if (lines != maxLines) {
            maxLines = lines;
            resetTextSize();
        }
        super.setLines(lines);
    }

    @Override
    public int getMaxWidth()
    {
        return maxWidth;
    }

    /**
     * Reports -1 unless height mode is active; resizeText keeps the larger of this and the
     * measured height, so -1 never shrinks the limit.
     */
    @Override
    public int getMaxHeight()
    {
        return limitMode == 2 ? maxHeight : -1;
    }

    /**
     * Unlike the line and height setters, this leaves limitMode as it is.
     */
    @Override
    public void setMaxWidth(int maxwidth)
    {
        if (maxwidth != maxWidth) {
            maxWidth = maxwidth;
            resetTextSize();
        }
        super.setMaxWidth(maxwidth);
    }

    @Override
    public void setMaxHeight(int maxheight)
    {
        limitMode = 2;
        if (maxheight != maxHeight) {
            maxHeight = maxheight;
            resetTextSize();
        }
        super.setMaxHeight(maxheight);
    }


    // Minimum text size for this text view
    private float minTextSize;

    // Interface for resize notifications
    private OnTextResizeListener resizeListener;

    // Whether an ellipsis is added when the text does not fit at the minimum size
    private boolean addEllipsis = true;

    // Active limit: 1 = max lines, 2 = max height
    private int limitMode;

    // Max lines constraint
    private int maxLines;

    // Max width constraint
    private int maxWidth;

    // Max height constraint
    private int maxHeight;

    // Flag for whether to reset the text size when text changes
    private boolean resizeEnabled = false;

    // Precision of the binary search algorithm
    private final float precision = 0.5f;

    // Line spacing multiplier
    private float spacingMult = 1.0f;

    // Line spacing additive
    private float spacingAdd = 0.0f;

    // Value set in setTextSize
    private float currentTextSize;

    // Maximum text size for this text view
    private float maxTextSize;


    public AutoResizeTextView(Context context)
    {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * minTextSize defaults to the pixel_5dp dimension and can be overridden by the first
     * AutoResizeTextView attribute. The inflated size becomes both the target size and the maximum
     * size.
     */
    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        minTextSize = context.getResources().getDimensionPixelSize(R.dimen.pixel_5dp);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeTextView, defStyle, 0);
            minTextSize = array.getDimensionPixelSize(0, (int) minTextSize);
            array.recycle();
        }

        currentTextSize = super.getTextSize();
        maxTextSize = currentTextSize;

        // Enabled last, so text set while the view is being built does not reset the size.
        resizeEnabled = true;
    }

    /*
     * Interface to handle resize notifications.
     */
    public interface OnTextResizeListener
    {
        void onTextResize(TextView textView, float oldSize, float newSize);
    }

    /*
     * Override onLayout to allow us to notify a listener if the text size has
     * changed
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Resizing after the base layout means getWidth and getHeight already hold the final
        // bounds.
        resizeText();
    }


    /*
     * Track the new text size
     */
    @Override
    public void setTextSize(float size)
    {
        super.setTextSize(size);
        currentTextSize = getTextSize();
    }

    /**
     * Records the size in pixels as the resize target; resizeText still caps it at maxTextSize, so
     * 30px with a 24px maximum draws at 24px at most.
     */
    @Override
    public void setTextSize(int unit, float size)
    {
        super.setTextSize(unit, size);
        currentTextSize = getTextSize();
    }

    /*
     * Reset the text size if the view size changes while the window is visible.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        if ((getWindowVisibility() == VISIBLE) && !(w == oldw && h == oldh))
        {
            resetTextSize();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /*
     * Track the line spacing values
     */
    @Override
    public void setLineSpacing(float add, float mult)
    {
        super.setLineSpacing(add, mult);
        // Every measuring StaticLayout uses these stored values, so measured lines match the drawn
        // ones.
        spacingMult = mult;
        spacingAdd = add;
    }

    public void setOnResizeListener(OnTextResizeListener listener)
    {
        resizeListener = listener;
    }


    public float getMaxTextSize()
    {
        return maxTextSize;
    }

    public float getMinTextSize()
    {
        return minTextSize;
    }

    public void setMinTextSize(float minTextSize)
    {
        if(minTextSize != this.minTextSize)
        {
            this.minTextSize = minTextSize;
            resetTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setMaxTextSize(float maxTextSize)
    {
        if(maxTextSize != this.maxTextSize)
        {
            this.maxTextSize = maxTextSize;
            resetTextSize();
            requestLayout();
            invalidate();
        }
    }

    public boolean getAddEllipsis()
    {
        return addEllipsis;
    }

    public void setAddEllipsis(boolean addEllipsis)
    {
        this.addEllipsis = addEllipsis;
    }

    /**
     * Puts the text back at maxTextSize in pixels; the next resizeText call shrinks it again from
     * there.
     */
    public void resetTextSize()
    {
        currentTextSize = maxTextSize;
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize);
    }

    /**
     * Resize the text size with default width and height
     */
    @SuppressLint("NewApi")
    public void resizeText()
    {
        // Compound padding includes drawables beside the text, so only the area the text can
        // occupy counts.
        int heightLimit = getHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        heightLimit = getMaxHeight() > heightLimit ? getMaxHeight() : heightLimit;

        int widthLimit = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        widthLimit = getMaxWidth() > widthLimit ? getMaxWidth() : widthLimit;

        resizeText(widthLimit, heightLimit);
    }

    /**
     * Resize the text size with specified width and height
     */
    @SuppressLint("NewApi")
    public void resizeText(int width, int height)
    {
        CharSequence text = getText();
        // Do not resize if the view does not have dimensions or there is no text
        // or if currentTextSize has not been initialized
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0 || currentTextSize == 0)
        {
            return;
        }

        // Disabled while resizing because ellipsize calls setText, and onTextChanged would
        // otherwise restore maxTextSize partway through.
        resizeEnabled = false;

        // Store the current size
        float oldTextSize = super.getTextSize();

        // If there is a max text size set, use the lesser of that and the default text size
        float targetTextSize = maxTextSize > 0 ? Math.min(currentTextSize, maxTextSize) : currentTextSize;

        // Falls back to system metrics when there is no context; with pixel units, buildLayout
        // leaves sizes unchanged either way.
        Context context = getContext();
        Resources system = Resources.getSystem();
        DisplayMetrics displayMetrics = (context != null ? context.getResources() : system).getDisplayMetrics();

        // Copy the text view's paint object
        TextPaint textPaint = new TextPaint(getPaint());
        // Measuring uses this copy, so the paint the view draws with keeps its size until
        // setTextSize below.
        textPaint.setTextSize(targetTextSize);

        // Only search for a smaller size if the text overflows at the target size
        if (doesTextOverflow(text, textPaint, targetTextSize, width, height, displayMetrics))
        {
            // Searches from 0 up to the target at 0.5px precision; for a 24px target the range
            // halves about six times before it drops under 0.5px.
            targetTextSize = searchTextSize(text, textPaint, width, height, getMaxLines(), 0.0f, targetTextSize, 0.5f,
                                            displayMetrics);
        }

        // Never go below the minimum text size; ellipsize the text if requested
        if (targetTextSize < minTextSize)
        {
            targetTextSize = minTextSize;
            // The paint must carry the minimum size so ellipsize measures lines as they will be
            // drawn.
            textPaint.setTextSize(targetTextSize);
            if (addEllipsis)
            {
                ellipsize(text, width, height, textPaint);
            }
        }

        // Set the text size and reapply the line spacing
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        setLineSpacing(spacingAdd, spacingMult);

        resizeEnabled = true;

        // Notify the listener if registered
        if (resizeListener != null)
        {
            // Called on every resize pass, even when the size did not change.
            resizeListener.onTextResize(this, oldTextSize, targetTextSize);
        }
    }

    /**
     * Any text change restores maxTextSize; the following layout pass shrinks the text to fit
     * again.
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start,
            final int before, final int after)
    {
        if(resizeEnabled)
        {
            resetTextSize();
        }
    }


    private void ellipsize(CharSequence text, int maxWidth, int maxHeight, TextPaint paint)
    {
        // Draw using a static layout
        StaticLayout layout = new StaticLayout(text, paint, maxWidth, Layout.Alignment.ALIGN_CENTER, spacingMult, spacingAdd,
                                               false);
        // Check that we have a least one line of rendered text
        if (layout.getLineCount() > 0)
        {
            // Since the line at the specific vertical position would be cut off,
            // we must remove the following line.
            int lastLine = layout.getLineForVertical(maxHeight) - 1;

            // If the text would not even fit on a single line, clear it
            if (lastLine < 0)
            {
                setText("");
            }
            // Otherwise, trim to the previous line and add an ellipsis
            else
            {
                int start = layout.getLineStart(lastLine);
                int end = layout.getLineEnd(lastLine);
                float lineWidth = layout.getLineWidth(lastLine);
                float ellipseWidth = paint.measureText("...");

                // Trim characters off until we have enough room to draw the
                // ellipsis
                while (maxWidth < lineWidth + ellipseWidth && end > start)
                {
                    // Also stops when end reaches start, which leaves that line empty before the
                    // ellipsis.
                    lineWidth = paint
                            .measureText(text.subSequence(start, --end + 1)
                                             .toString());
                }
                setText(text.subSequence(0, end) + "...");
            }
        }
    }

    /**
     * Build a static layout of the text at the given size and width
     */
    private Layout buildLayout(CharSequence text, TextPaint textPaint, float textSize, float width,
            DisplayMetrics displayMetrics)
    {
        // Leaves textPaint at this size; the single-line measureText calls that follow rely on it.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, displayMetrics);
        // Update the text paint object
        textPaint.setTextSize(px);
        // Built with font padding included, so getHeight counts the extra space above and below
        // the text.
        return new StaticLayout(text, textPaint, (int) width, Layout.Alignment.ALIGN_NORMAL, spacingMult, spacingAdd, true);

    }


    // Binary search for the greatest text size between fromSize and toSize that fits the constraints
    private float searchTextSize(CharSequence text, TextPaint textPaint, float width, float height, int maxLines,
            float fromSize, float toSize, float precision, DisplayMetrics displayMetrics)
    {
        // Clamp to the minimum text size
        if (toSize <= minTextSize)
        {
            // A range at or below minTextSize yields minTextSize; resizeText applies the same
            // floor afterwards.
            fromSize = minTextSize;
        }
        // Clamp to the maximum text size
        else if (fromSize >= maxTextSize)
        {
            // Once the lower bound reaches maxTextSize, nothing larger is tried.
            fromSize = maxTextSize;
        }
        else
        {
            float midSize = (fromSize + toSize) / 2;
            Layout layout = buildLayout(text, textPaint, midSize, width, displayMetrics);
            int lines = layout.getLineCount();
            int textHeight = layout.getHeight();
            // too many lines: try a smaller size
            if (maxLines > 0 && lines > maxLines)
            {
                // With a line limit the search aims at exactly maxLines lines: more lines shrink
                // the size, fewer lines grow it while the text fits the height.
                fromSize = searchTextSize(text, textPaint, width, height, maxLines, fromSize, midSize, precision,
                                          displayMetrics);
            }
            // fewer lines than allowed: try a bigger size
            else if (maxLines > 0 && lines < maxLines && (height <= 0 || textHeight <= height))
            {
                fromSize = searchTextSize(text, textPaint, width, height, maxLines, midSize, toSize, precision,
                                          displayMetrics);
            }
            // too tall: try a smaller size
            else if (height > 0 && textHeight > height)
            {
                fromSize = searchTextSize(text, textPaint, width, height, maxLines, fromSize, midSize, precision,
                                          displayMetrics);
            }
            else
            {
                float maxLineWidth = 0f;
                // measure the whole text if it's a single line
                if (maxLines == 1)
                {
                    // A single-line limit measures the unwrapped text, because the layout would
                    // wrap it and hide the overflow.
                    maxLineWidth = textPaint.measureText(text, 0, text.length());
                }
                else
                {
                    for (int i = 0; i < lines; i++)
                    {
                        if (layout.getLineWidth(i) > maxLineWidth)
                        {
                            maxLineWidth = layout.getLineWidth(i);
                        }
                    }
                }

                // stop once the search range is within the precision
                if (toSize - fromSize < precision)
                {
                    // return lower bound
                    return fromSize;
                }
                if (maxLineWidth > width)
                {
                    fromSize = searchTextSize(text, textPaint, width, height, maxLines, fromSize, midSize, precision,
                                              displayMetrics);
                }
                else if (maxLineWidth < width)
                {
                    fromSize = searchTextSize(text, textPaint, width, height, maxLines, midSize, toSize, precision,
                                              displayMetrics);
                }
                else
                {
                    return midSize;
                }
            }
        }
        return fromSize;
    }


    /**
     * Return {@code true} if the text at the given size exceeds the target height,
     * the maximum lines or the target width
     */
    @SuppressLint("NewApi")
    private boolean doesTextOverflow(CharSequence text, TextPaint textPaint, float textSize, float targetWidth,
            float targetHeight, DisplayMetrics displayMetrics)
    {

        boolean overflowOccurs;

        // Checks run in the order height, line count, width; width is only checked with a line
        // limit, so height mode never tests it.
        Layout layout = buildLayout(text, textPaint, textSize, targetWidth, displayMetrics);
        int lines = layout.getLineCount();


        // check for line height
        if (targetHeight > 0 && layout.getHeight() > targetHeight)
        {
            overflowOccurs = true;
        }
        else if ((getMaxLines() > 0 && lines > getMaxLines()))
        {
            overflowOccurs = true;
        }
        // Verify the full width of the text if only one line
        else if (targetWidth > 0)
        {
            final float maxWidthValue;

            if (getMaxLines() == 1)
            {
                maxWidthValue = textPaint.measureText(text, 0, text.length());
                overflowOccurs = maxWidthValue > targetWidth;
            }
            else if (getMaxLines() >1)
            {
                boolean overMax = false;
                for (int i = 0; i < lines; i++)
                {
                    if (layout.getLineWidth(i) > targetWidth)
                    {
                        overMax = true;
                        break;
                    }
                }
                overflowOccurs = overMax;
            }
            //If no line limit is set, don't need to check the text bounding box
            else
            {
                overflowOccurs = false;
            }

        }
        // Text doesn't overflow
        else
        {
            overflowOccurs = false;
        }

        return overflowOccurs;
    }
}
