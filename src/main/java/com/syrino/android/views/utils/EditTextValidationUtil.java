package com.syrino.android.views.utils;

import android.util.Patterns;
import android.widget.EditText;

import com.syrino.android.R;

/**
 * Checks the trimmed text of an EditText.
 */
public final class EditTextValidationUtil
{
    private EditTextValidationUtil()
    {
    }

    /**
     * Blank text passes only when the field is not required. With showError, a failed check also
     * sets the field's error text.
     */
    public static boolean isEmailAddress(EditText editText, boolean required, boolean showError)
    {
        String text = editText.getText().toString().trim();
        boolean valid = text.isEmpty() ? !required : Patterns.EMAIL_ADDRESS.matcher(text).matches();
        if (!valid && showError)
        {
            editText.setError(editText.getContext().getString(R.string.invalid_email));
        }
        return valid;
    }
}
