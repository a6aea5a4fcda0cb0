/*
 * Holds a list of topics and reports the total character count of their names.
 */
package com.syrino.android.models.data;

import java.util.ArrayList;
import java.util.List;

public class TopicsHolder
{
    public List<Topic> mTopics;
    private int cachedLength = -1;
    public TopicsHolder()
    {
        mTopics = new ArrayList<Topic>();
    }

    public int getLength()
    {
        // The count is computed on the first call and cached, so topics added to mTopics
        // afterwards are not counted. For example, if the first call returns 10, adding another
        // topic still gives 10.
        if(cachedLength < 0)
        {
            int count = 0;
            for(Topic topic : mTopics)
            {
                count += topic.topicData.name.length();
            }
            cachedLength = count;
        }

        return cachedLength;
    }


}
