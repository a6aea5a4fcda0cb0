/*
 * Wraps one FieldEditText as a View.OnClickListener; every click on the view it is attached to
 * calls that field's onFieldClicked with the clicked view.
 */
package com.syrino.android.views.ui;

import android.view.View;

/**
 * Click listener that forwards clicks to a FieldEditText.
 */
final class FieldEditTextClickListener implements View.OnClickListener
{
    private final FieldEditText editText;

    private FieldEditTextClickListener(FieldEditText editText)
    {
        this.editText = editText;
    }

    public static View.OnClickListener create(FieldEditText editText)
    {
        return new FieldEditTextClickListener(editText);
    }

    @Override
    public void onClick(View v)
    {
        editText.onFieldClicked(v);
    }
}
