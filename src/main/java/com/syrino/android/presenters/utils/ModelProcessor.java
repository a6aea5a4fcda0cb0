/*
 * Splits topics into three groups for display.
 */
package com.syrino.android.presenters.utils;

import com.syrino.android.models.data.Topic;
import com.syrino.android.models.data.TopicsHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModelProcessor
{
    public static List< TopicsHolder > processTopicData( List< Topic > topics )
    {
        List< TopicsHolder > groupedTopics = new ArrayList<>();
        if( topics != null &&
                topics.size() > 0 )
        {
            // Sorts the caller's list in place, shortest name first.
            Collections.sort( topics, TopicNameComparator.getInstance() );

            final int groupSize = 3;
            for( int i = 0; i < groupSize; ++i )
                groupedTopics.add( new TopicsHolder() );

            // distribute sorted topics across groups in a back-and-forth order
            for( int i = 0; i < topics.size(); ++i )
            {
                // Snake order offset by one: i = 0..8 go to groups 1,2,2,1,0,0,1,2,2, so each
                // group gets a mix of short and long names.
                int tmp = i + 1;
                if( tmp / groupSize % 2 == 0 )
                {
                    groupedTopics.get( tmp % groupSize ).mTopics.add( topics.get( i ) );
                }
                else
                {
                    groupedTopics.get( groupSize - 1 - tmp % groupSize ).mTopics.add( topics.get( i ) );
                }
            }

            // Shuffling removes the sorted order inside each group; the sort only decides which
            // group a topic joins.
            for( TopicsHolder group : groupedTopics )
                Collections.shuffle( group.mTopics );
        }
        return groupedTopics;
    }

    static int compareByNameLength( Topic topic1, Topic topic2 )
    {
        // Negative when topic1's name is shorter; lengths are non-negative, so the subtraction
        // cannot overflow.
        return topic1.topicData.name.length() - topic2.topicData.name.length();
    }
}
