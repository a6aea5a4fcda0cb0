/*
 * Builds an analytics event nested as event, holding a name and a properties object. Each
 * constructor fills a different subset of properties: an action on an object type and kind, a
 * session's start, length and end, or an action over a list of post ids. Fields a constructor
 * doesn't set stay null, and with Gson's default settings they are left out of the JSON.
 */
package com.syrino.android.models.json.body;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventLogBody
{
    @SerializedName("event") public Event event;

    private class Event
    {
        @SerializedName("name") public String name;
        @SerializedName("properties") public Properties properties;
    }

    private class Properties
    {
        @SerializedName("action") public String action;
        @SerializedName("object_kind") public String objectKind;
        @SerializedName("object_type") public String objectType;
        @SerializedName("session_start") public String sessionStart;
        /**
         * This is boxed so it stays null, and is omitted, outside the session constructor; the
         * long argument is autoboxed on assignment.
         */
        @SerializedName("session_length") public Long sessionLength;
        @SerializedName("session_end") public String sessionEnd;
        @SerializedName("post_ids") public ArrayList<Long> postIds;
    }

    public EventLogBody(String name, String action, String objectType, String objectKind)
    {
        event = new Event();
        event.name = name;
        event.properties = new Properties();
        event.properties.action = action;
        event.properties.objectType = objectType;
        event.properties.objectKind = objectKind;
    }

    public EventLogBody(String name, String sessionStart, long sessionLength, String sessionEnd)
    {
        event = new Event();
        event.name = name;
        event.properties = new Properties();
        event.properties.sessionStart = sessionStart;
        event.properties.sessionLength = sessionLength;
        event.properties.sessionEnd = sessionEnd;
    }

    /**
     * Same shape as the first constructor, but with post ids in place of object kind. The list is
     * stored by reference, not copied.
     */
    public EventLogBody(String name, String action, String objectType, ArrayList<Long> postIds)
    {
        event = new Event();
        event.name = name;
        event.properties = new Properties();
        event.properties.action = action;
        event.properties.objectType = objectType;
        event.properties.postIds = postIds;
    }
}
