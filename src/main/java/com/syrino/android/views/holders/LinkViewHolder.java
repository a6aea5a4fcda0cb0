/*
 * Looks up the child views of a link-preview layout once: the preview image, title, description,
 * favicon-style icon, source label and play image. Callers can then fill them without repeated
 * findViewById calls.
 */
package com.syrino.android.views.holders;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.views.ui.AsyncImageView;
import com.syrino.android.views.ui.CustomTextView;

public class LinkViewHolder
{
    public AsyncImageView linkIconImageView;
    public ImageView      linkPlayImageView;
    public RelativeLayout linkLayout;
    public AsyncImageView linkImageView;
    public CustomTextView linkDescriptionTextView;
    public CustomTextView linkSourceTextView;
    public CustomTextView linkTitleTextView;

    public LinkViewHolder(RelativeLayout linkLayout){
        this.linkLayout               = linkLayout;

        // The preview image and icon are AsyncImageView instances. The description field is bound
        // to the view with id link_content_textview.
        this.linkImageView            = (AsyncImageView) this.linkLayout.findViewById(R.id.link_imageview);
        this.linkTitleTextView        = (CustomTextView) this.linkLayout.findViewById(R.id.link_title_textview);
        this.linkDescriptionTextView  = (CustomTextView) this.linkLayout.findViewById(R.id.link_content_textview);
        this.linkIconImageView        = (AsyncImageView) this.linkLayout.findViewById(R.id.link_icon_imageview);
        this.linkSourceTextView       = (CustomTextView) this.linkLayout.findViewById(R.id.link_source_textview);
        this.linkPlayImageView        = (ImageView) this.linkLayout.findViewById(R.id.link_play_imageview);
    }
}
