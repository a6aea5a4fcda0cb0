package com.syrino.android.views.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * Form field of the sign-up and search screens: an edit text in the app's fonts that can show an
 * error message and, when it is not focusable, act as a button.
 */
public class FieldEditText extends EditText
{
    private View.OnClickListener customOnClickListener;

    public FieldEditText(Context context)
    {
        super(context);
        CustomTextView.applyFont(this);
    }

    public FieldEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        CustomTextView.applyFont(this);
    }

    public FieldEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        CustomTextView.applyFont(this);
    }

    public EditText getEditText()
    {
        return this;
    }

    /**
     * Takes the focus with the cursor after the text.
     */
    public void acquireFocus()
    {
        requestFocus();
        setSelection(length());
    }

    public void raiseError(String error)
    {
        setError(error);
    }

    public void clearError()
    {
        setError(null);
    }

    /**
     * Taps on the field go to the listener instead of starting an edit; the caller makes the
     * field non-focusable for that.
     */
    public void setCustomOnclickListener(View.OnClickListener listener)
    {
        customOnClickListener = listener;
        setOnClickListener(FieldEditTextClickListener.create(this));
    }

    void onFieldClicked(View v)
    {
        customOnClickListener.onClick(v);
    }

    /**
     * Entry of FieldEditTextSecondClickListener. The field is a single view, so a second part
     * acts like the first.
     */
    void onSecondFieldClicked(View v)
    {
        customOnClickListener.onClick(v);
    }
}
