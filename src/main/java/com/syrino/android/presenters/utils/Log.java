package com.syrino.android.presenters.utils;

public class Log
{
    /**
     * A constant false, so every method in this class does nothing.
     */
    public static final boolean ENABLE_LOG = false;

    /**
     * Send an INFO log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *            the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void i( String tag, String msg )
    {
        if( ENABLE_LOG )
            android.util.Log.i( tag, msg );
    }

    public static void e( String tag, String msg )
    {
        if( ENABLE_LOG )
            android.util.Log.e( tag, msg );
    }

    public static void d( String tag, String msg )
    {
        if( ENABLE_LOG )
            android.util.Log.d( tag, msg );
    }

    public static void v( String tag, String msg )
    {
        if( ENABLE_LOG )
            android.util.Log.v( tag, msg );
    }

    public static void w( String tag, String msg )
    {
        if( ENABLE_LOG )
            android.util.Log.w( tag, msg );
    }
    public static void w( String tag, Throwable tr )
    {
        if( ENABLE_LOG )
            android.util.Log.w( tag, tr );
    }
    public static void e( String tag, String msg, Throwable tr )
    {
        if( ENABLE_LOG )
            android.util.Log.e( tag, msg, tr );
    }

}
