/*
 * Compares topics by name length, delegating to ModelProcessor.
 */
package com.syrino.android.presenters.utils;

import com.syrino.android.models.data.Topic;

import java.util.Comparator;

final class TopicNameComparator implements Comparator
{
    /**
     * A single stateless instance is shared. The raw Comparator type means the casts in compare
     * throw for non-Topic objects.
     */
    private static final TopicNameComparator INSTANCE = new TopicNameComparator();

    private TopicNameComparator()
    {
    }

    public static Comparator getInstance()
    {
        return INSTANCE;
    }

    @Override
    public int compare( Object o1, Object o2 )
    {
        return ModelProcessor.compareByNameLength( (Topic) o1, (Topic) o2 );
    }
}
