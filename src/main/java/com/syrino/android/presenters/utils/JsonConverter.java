/*
 * Converts app data objects to and from JSON through one shared Gson instance. List and map
 * readers substitute an empty collection when Gson yields null, so callers get a non-null result.
 */
package com.syrino.android.presenters.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.syrino.android.models.json.data.MessageData;
import com.syrino.android.models.json.data.TopicData;
import com.syrino.android.models.json.data.UserData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonConverter
{
    /**
     * Default Gson settings, with no custom adapters or naming policy.
     */
    private static final GsonBuilder sBuilder = new GsonBuilder();
    private static final Gson sGson = sBuilder.create();

    public static String serializeUserData( UserData userData )
    {
        return sGson.toJson( userData );
    }

    public static UserData deserializeUserData( String data )
    {
        return sGson.fromJson( data, UserData.class );
    }

    public static String serializeTopicsData( List< TopicData > topicsData )
    {
        return sGson.toJson( topicsData );
    }

    public static List< TopicData > deserializeTopicsData( String data )
    {
        // The anonymous TypeToken subclass keeps the List<TopicData> element type, which erasure
        // would otherwise drop, so Gson builds TopicData objects and not generic maps.
        Type type = new TypeToken<List<TopicData>>(){}.getType();

        List< TopicData > topicsData = sGson.fromJson( data, type );
        // Gson returns null for null or empty input, for example a preference that was never
        // stored.
        if( topicsData == null )
        {
            topicsData = new ArrayList<>();
        }

        return topicsData;
    }

    public static MessageData deserializeMessageData( String message )
    {
        return sGson.fromJson( message, MessageData.class );
    }

    public static String serializeBugMembers( Map< String, String > members )
    {
        return sGson.toJson( members );
    }

    public static Map< String, String > deserializeBugMembers( String data )
    {
        Type type = new TypeToken<Map<String,String>>(){}.getType();

        Map< String, String > map = sGson.fromJson( data, type );
        if( map == null )
        {
            map = new HashMap<>(  );
        }

        return map;
    }

    public static String getArrayJason( List< String > strings )
    {
        return sGson.toJson( strings );
    }

    public static String serializeStringMap( Map< Integer, String> stringMap )
    {
        return sGson.toJson( stringMap );
    }

    public static Map< Integer, String > deserializeStringMap( String data )
    {
        // JSON object keys are always strings; the type token makes Gson turn keys like {"1":"a"}
        // back into Integer 1.
        Type type = new TypeToken<Map< Integer, String>>(){}.getType();

        Map< Integer, String > map = sGson.fromJson( data, type );
        if( map == null )
        {
            map = new HashMap<>(  );
        }

        return map;
    }

    public static String serializeUserDataMap( Map< Integer, UserData > userDataMap )
    {
        return sGson.toJson( userDataMap );
    }

    public static Map< Integer, UserData > deserializeUserDataMap( String data )
    {
        Type type = new TypeToken<Map< Integer, UserData>>(){}.getType();

        Map< Integer, UserData > map = sGson.fromJson( data, type );
        if( map == null )
        {
            map = new HashMap<>(  );
        }

        return map;
    }
}
