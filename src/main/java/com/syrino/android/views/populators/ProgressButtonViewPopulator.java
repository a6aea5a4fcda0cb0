/*
 * Drives a button made of a text view with a coloured circular background, an optional icon or
 * circular image, and a rotating progress ring. Callers chain the setters, each of which returns
 * this, and then call populate(). populate() builds the background and progress drawables from
 * whatever colour is stored at that moment. start() and stop() only recolour the progress drawable
 * that populate() creates, so populate() must run before either of them. updateButton() later
 * rebuilds the background with a new colour and clickable flag and toggles the ring's visibility.
 */
package com.syrino.android.views.populators;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.syrino.android.R;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.views.ui.CustomTextView;
import com.syrino.android.views.utils.ViewHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProgressButtonViewPopulator
{
    private RelativeLayout rootLayout;

    private ProgressBar progressBar;

    private CustomTextView     contentText;
    private ImageView          iconImage;
    private CircleImageView    circularIcon;

    /**
     * ARGB colour used for the background and the ring. It stays 0, which is fully transparent,
     * until setColorId() or setColor() is called.
     */
    private int color;
    /**
     * Inner gradient of the rotating ring; null until populate() runs.
     */
    private GradientDrawable progressDrawable;
    /**
     * Set by start() and cleared by stop(). It does not follow the progress bar's visibility.
     */
    private boolean loading;
    /**
     * Read only when the background is built. It decides whether a pressed-state drawable is
     * added, not whether the view accepts clicks.
     */
    private boolean clickable = true;

    public ProgressButtonViewPopulator(RelativeLayout rootLayout)
    {
        this.rootLayout = rootLayout;

        this.contentText = (CustomTextView) this.rootLayout.findViewById(R.id.content_text_view);
        this.progressBar = (ProgressBar) this.rootLayout.findViewById(R.id.progress_bar);
        this.iconImage = (ImageView) this.rootLayout.findViewById(R.id.icon_image_view);
        this.circularIcon = (CircleImageView) this.rootLayout.findViewById(R.id.icon_circular_image);
        this.loading = false;
    }

    /**
     * Resolves the colour resource right away. A later populate() or updateButton() picks it up,
     * but an already built background keeps its old colour.
     */
    public ProgressButtonViewPopulator setColorId(int id)
    {
        this.color = MBApplication.getContext().getResources().getColor(id);

        return this;
    }

    public ProgressButtonViewPopulator showProgressBar(boolean isShow)
    {
        this.setProgressVisible(isShow);
        return this;
    }

    public ProgressButtonViewPopulator setTextString(String text)
    {
        this.contentText.setText(text);
        return this;
    }

    public ProgressButtonViewPopulator setTextStringId(int stringId)
    {
        // A string id of 0 clears the text instead of looking up a resource.
        String desc = stringId == 0 ? "" : MBApplication.getContext().getResources().getString(stringId);
        this.contentText.setText(desc);
        return this;
    }

    public ProgressButtonViewPopulator setTextColorId(int colorId)
    {
        this.contentText.setTextColor(MBApplication.getContext().getResources().getColor(colorId));
        return this;
    }

    public ProgressButtonViewPopulator setClickable(boolean click)
    {
        this.clickable = click;
        return this;
    }

    public ProgressButtonViewPopulator setTypeface(Typeface type)
    {
        this.contentText.setTypeface(type);
        return this;
    }

    public ProgressButtonViewPopulator setTextSizeId(int sizeId)
    {
        // getDimension() already returns pixels, so the size is applied in px units to avoid
        // scaling it a second time.
        this.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MBApplication.getContext().getResources().getDimension(sizeId));
        return this;
    }

    public ProgressButtonViewPopulator setImageDrawable(Drawable drawable)
    {
        this.iconImage.setImageDrawable(drawable);
        // Setting a drawable also makes the icon visible.
        ViewHelper.showViews(this.iconImage);
        return this;
    }

    public ProgressButtonViewPopulator setImageColorId(int colorId)
    {
        this.iconImage.setColorFilter(MBApplication.getContext().getResources().getColor(colorId));
        return this;
    }

    public ProgressButtonViewPopulator setImageSize(int size)
    {
        // Edits the icon's current layout params in place and uses the same value for width and
        // height, giving a square icon.
        ViewGroup.LayoutParams params = this.iconImage.getLayoutParams();
        params.width = size;
        params.height = size;
        return this;
    }

    public ProgressButtonViewPopulator setCircularImageBitmap(Bitmap bitmap)
    {
        this.circularIcon.setImageBitmap(bitmap);
        ViewHelper.showViews(this.circularIcon);
        return this;
    }

    public ProgressButtonViewPopulator setCircularImageSize(int size)
    {
        ViewGroup.LayoutParams params = this.circularIcon.getLayoutParams();
        params.width = size;
        params.height = size;
        return this;
    }

    public ProgressButtonViewPopulator setColor(int color)
    {
        this.color = color;
        return this;
    }

    public ProgressButtonViewPopulator populate()
    {
        // Progress setup
        RotateDrawable progrss = (RotateDrawable) MBApplication.getContext().getResources().getDrawable(R.drawable.loading_circle).mutate();
        // mutate() gives this button its own drawable state, so recolouring the ring does not
        // change other users of the loading_circle resource.
        this.progressDrawable = (GradientDrawable) progrss.getDrawable();

        updateBackground();
        // Equal start and end colours give a solid ring. This is the idle look, and stop()
        // restores it.
        this.progressDrawable.setColors(new int[]{color, color});
        this.progressBar.setIndeterminateDrawable(progrss);

        return this;
    }

    private void updateBackground()
    {
        // A StateListDrawable uses the first entry whose states match. The pressed entry must
        // therefore be added before the empty state set, which matches every state.
        StateListDrawable background = new StateListDrawable();

        // Create action pressed drawable
        GradientDrawable actionPressed = (GradientDrawable) MBApplication.getContext().getResources().getDrawable(R.drawable.light_circle).mutate();
        // Keeps the colour's RGB and takes 20% of its alpha, truncated. For 0xFF3366CC: 0.2 × 255
        // = 51, giving 0x333366CC.
        actionPressed.setColor(Color.argb((int) (0.2 * Color.alpha(this.color)), Color.red(this.color), Color.green(this.color), Color.blue(this.color)));

        // Create action haven't pressed drawable
        GradientDrawable action = (GradientDrawable) MBApplication.getContext().getResources().getDrawable(R.drawable.light_circle).mutate();
        // Both circles are separately mutated copies of light_circle, so setting one colour does
        // not affect the other or the resource. The normal state uses the full colour.
        action.setColor(this.color);

        // Set state list drawable
        if (clickable)
        {
            background.addState(new int[]{android.R.attr.state_pressed}, actionPressed);
        }
        // With clickable false this is the only entry, so the button looks the same when pressed.
        background.addState(new int[]{}, action);
        // The background goes on the text view, not on rootLayout.
        contentText.setBackground(background);
    }

    //region State
    private void setProgressVisible(boolean visible)
    {
        if (visible)
        {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the bar's space in the layout, so hiding it does not shift the other
            // views.
            this.progressBar.setVisibility(View.INVISIBLE);
        }
    }

    public void start()
    {
        this.loading = true;
        // On the rotating drawable, a gradient from transparent to the colour gives the sweeping
        // loading look. It dereferences progressDrawable, so populate() must have run.
        this.progressDrawable.setColors(new int[]{Color.TRANSPARENT, this.color});
    }

    public void stop()
    {
        // Restores the solid ring that populate() set.
        this.progressDrawable.setColors(new int[]{this.color, this.color});
        this.loading = false;
    }

    public boolean isLoading()
    {
        return this.loading;
    }
    //endregion

    public void updateButton(int colorId, boolean showLoader, boolean clickable)
    {
        // Rebuilds only the background. The progress ring keeps the colours last set by
        // populate(), start() or stop().
        this.color = MBApplication.getContext().getResources().getColor(colorId);
        this.clickable = clickable;
        this.updateBackground();
        this.setProgressVisible(showLoader);
    }
}
