/*
 * Base for feed card populators: a subclass assigns the fragment, parent layout and card and
 * implements show, hide and getColorId.
 */
package com.syrino.android.views.populators;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syrino.android.models.data.FeedCard;
import com.syrino.android.views.fragments.MBFragment;

public abstract class BaseFeedPopulator
{
    //region CONSTANT
    public static final int MODE_SIMPLE = 1;
    public static final int MODE_DETAIL = 2;
    public static final int MODE_COMPOSE = 3;
    //endregion

    //region MEMBER
    protected MBFragment mFragment;
    protected ViewGroup mParentLayout;
    protected FeedCard mCard;
    //endregion

    //region PUBLIC
    public void setLayoutParams(RelativeLayout.LayoutParams params)
    {
        // mParentLayout must be assigned by the subclass before this is called.
        mParentLayout.setLayoutParams(params);
    }
    //endregion

    //region OVERRIDE
    abstract public void show();
    abstract public void hide();
    abstract public int getColorId();
    //endregion
}
