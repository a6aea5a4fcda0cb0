package com.syrino.android.models.json.data;

/**
 * A member's industry. Nothing reads its keys, so it maps none.
 */
public class IndustryData extends JsonData
{
    /**
     * No key is mapped, so it never holds data.
     */
    @Override
    public boolean isEmpty()
    {
        return true;
    }
}
