/*
 * Wraps one FieldEditText as a View.OnClickListener; every click on the view it is attached to
 * calls that field's onSecondFieldClicked with the clicked view.
 */
package com.syrino.android.views.ui;

import android.view.View;

/**
 * Click listener that forwards clicks to a FieldEditText.
 */
final class FieldEditTextSecondClickListener implements View.OnClickListener
{
    private final FieldEditText editText;

    private FieldEditTextSecondClickListener(FieldEditText editText)
    {
        this.editText = editText;
    }

    public static View.OnClickListener create(FieldEditText editText)
    {
        return new FieldEditTextSecondClickListener(editText);
    }

    @Override
    public void onClick(View v)
    {
        editText.onSecondFieldClicked(v);
    }
}
