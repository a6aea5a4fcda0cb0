package com.syrino.android.views.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the app's fonts with an icon left of its label that can be swapped and tinted.
 */
public class CustomButton extends Button
{
    public CustomButton(Context context)
    {
        super(context);
        CustomTextView.applyFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        CustomTextView.applyFont(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        CustomTextView.applyFont(this);
    }

    /**
     * Replaces every icon of the button by the given drawable resource on its left.
     */
    public void setLeftDrawable(int drawableRes)
    {
        setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * Tints the button's icons with the colour resource. Each icon is mutated first, so other
     * views that share the drawable keep their colour.
     */
    public void setImageColor(int colorRes)
    {
        int color = getResources().getColor(colorRes);
        for (Drawable drawable : getCompoundDrawables())
        {
            if (drawable != null)
            {
                drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
