/*
 * Wraps one post's data record and turns its raw strings into enums the app can switch on: the
 * type and poll treatment become Type and PollType, and the tag data becomes Tag objects. The
 * no-argument constructor makes a placeholder, marked empty, around a fresh PostData. The other
 * constructor marks the post as non-empty and wraps the record it is given. Both constructors
 * build an Event from the same PostData instance, so the Post and its Event read one shared
 * record.
 */
package com.syrino.android.models.data;

import com.syrino.android.models.json.data.ChoiceData;
import com.syrino.android.models.json.data.PostData;
import com.syrino.android.models.json.data.TagData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Post implements Serializable
{
    //region INNER CLASSES
    public static final class LINK_TYPE implements Serializable
    {
        public static final  String PHOTO = "photo";
        public static final  String VIDEO = "video";
    }
    //endregion

    //region PUBLIC VARIABLES
    public static final String PHOTO_STRING = "photo";
    /**
     * Used both as a switch label in getType and as TIP's toString, so the two stay in step; a
     * "photo" post maps to TIP and therefore reports "tip".
     */
    public static final String TIP_STRING   = "tip";
    public PostData postData;
    //endregion

    //region PRIVATE VARIABLES
    private List<Tag> tags = new ArrayList<>();
    /**
     * Set only by the constructors (true for the placeholder, false when data is supplied) and
     * never derived from postData itself.
     */
    private boolean   empty;
    private Event     event;
    //endregion

    //region CONSTRUCTORS
    public Post()
    {
        this.empty = true;
        this.postData = new PostData();
        this.event = new Event(this.postData);

    }

    public Post(PostData postData)
    {
        this.empty = false;
        this.postData = postData;
        // With null or empty tag data, tags stays the empty list from the field initializer, so
        // getTags never returns null.
        if (postData.tags != null && !postData.tags.isEmpty())
        {
            for (TagData tagData : postData.tags)
            {
                tags.add(new Tag(tagData));
            }
        }

        // The Event gets the same PostData reference rather than a copy, so changes made through
        // postData are visible to the Event as well.
        this.event = new Event(postData);
    }
    //endregion

    //region LOGIC METHODS
    public List<Tag> getTags()
    {
        return tags;
    }

    public Type getType()
    {
        Type type;

        // Checked before the type string is read, so an empty record reports PROMPT whatever its
        // type field holds.
        if (postData.isEmpty()){
            return Type.PROMPT;
        }

        // Matching is case-insensitive, for example "Poll" gives POLL, and any unlisted value such
        // as "video" falls through to ARTICLE.
        switch(postData.type.toLowerCase())
        {
            case "poll":
                type = Type.POLL;
                break;
            case TIP_STRING:
            case PHOTO_STRING:
                type = Type.TIP;
                break;
            case "article":
                type = Type.ARTICLE;
                break;
            case "introduction":
                type = Type.INTRODUCTION;
                break;
            case "prompt":
                type = Type.PROMPT;
                break;
            case "event":
                type = Type.EVENT;
                break;
            default:
                type = Type.ARTICLE;
        }
        return type;
    }

    public PollType getPollType()
    {
        PollType pollType;

        // Case-insensitive: "SWIPE" gives SWIPE, while "percentage" and every unknown value end up
        // in the PERCENTAGE default.
        switch(postData.pollTreatment.toLowerCase())
        {
            case "swipe":
                pollType = PollType.SWIPE;
                break;
            case "continuous":
                pollType = PollType.CONTINUOUS;
                break;
            default:
                pollType = PollType.PERCENTAGE;
        }
        return pollType;
    }

    public boolean isEmpty()
    {
        return empty;
    }

    public int getAnswersCount()
    {
        int answersCount = 0;
        // Sums the tally of every choice, so choices with tallies 3 and 5 give 8 and an empty
        // choice list gives 0.
        for (ChoiceData data: postData.choices)
        {
            answersCount += data.tally;
        }
        return answersCount;
    }

    public Event getEvent()
    {
        return event;
    }
    //endregion

    //region INNER CLASSES

    public enum Type
    {
        /**
         * Each constant's toString returns the lowercase string that getType matches, except TIP,
         * which also absorbs "photo".
         */
        POLL
        {
            @Override
            public String toString()
            {
                return "poll";
            }
        },
        ARTICLE
        {
            @Override
            public String toString()
            {
                return "article";
            }
        },
        TIP
        {
            @Override
            public String toString()
            {
                return TIP_STRING;
            }
        },
        PROMPT
        {
            @Override
            public String toString()
            {
                return "prompt";
            }
        },
        INTRODUCTION
        {
            @Override
            public String toString()
            {
                return "introduction";
            }
        },
        EVENT
        {
            @Override
            public String toString()
            {
                return "event";
            }
        }
    }

    /**
     * PERCENTAGE is the value getPollType returns for any treatment string it does not recognise.
     */
    public enum PollType
    {
        SWIPE
        {
            @Override
            public String toString()
            {
                return "swipe";
            }
        },
        CONTINUOUS
        {
            @Override
            public String toString()
            {
                return "continuous";
            }
        },
        PERCENTAGE
        {
            @Override
            public String toString()
            {
                return "percentage";
            }
        }
    }

    //endregion
}
