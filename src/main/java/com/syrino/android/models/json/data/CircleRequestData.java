package com.syrino.android.models.json.data;

/**
 * The answer to an invite request for a circle. Callers only wait for it to arrive and read none
 * of its keys, so it maps none.
 */
public class CircleRequestData extends JsonData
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
