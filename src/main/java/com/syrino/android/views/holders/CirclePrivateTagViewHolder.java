/*
 * Holds the image and text views of a private-label tag, each found once by id inside the given
 * LinearLayout, so callers can set the tag's icon and text directly.
 */
package com.syrino.android.views.holders;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrino.android.R;
import com.syrino.android.views.ui.CustomTextView;

public class CirclePrivateTagViewHolder
{
    public final LinearLayout      privateLabelLayout;
    public final ImageView         privateLabelImageView;
    public final CustomTextView privateLabelTextView;

    public CirclePrivateTagViewHolder(LinearLayout privateLabelLayout){
        this.privateLabelLayout     = privateLabelLayout;
        // Both lookups search only inside privateLabelLayout, so that layout must contain these
        // ids or the fields end up null.
        this.privateLabelImageView  = (ImageView) this.privateLabelLayout.findViewById(R.id.private_label_imageview);
        this.privateLabelTextView   = (CustomTextView) this.privateLabelLayout.findViewById(R.id.private_label_textview);
    }
}
