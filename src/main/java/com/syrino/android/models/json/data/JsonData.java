package com.syrino.android.models.json.data;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 * <p>
 *     Abstract class for the JSON response data.
 * </p>
 *
 */
public abstract class JsonData implements Serializable {

    @Override
    public boolean equals(Object obj)
    {
        // Accepts obj of this class or a subclass, then compares every field by reflection; null
        // is never equal.
        return getClass().isInstance(obj) && EqualsBuilder.reflectionEquals(this, getClass().cast(obj));
    }

    @Override
    public int hashCode()
    {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    /**
     * Returns true if the JsonData does not contain any data to indicate that
     * the data is in an invalid state (e.g. parsing error)
     */
    public abstract boolean isEmpty();
}
